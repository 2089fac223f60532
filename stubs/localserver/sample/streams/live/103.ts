sample live stream 103

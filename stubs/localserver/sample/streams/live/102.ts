sample live stream 102

sample live stream 101

#!/usr/bin/env python3
# Stand-in for the Grove serial camera, a device: answers the frames of the camera's protocol
# on a pseudo-terminal, LINK, sending IMAGE as its picture. Usage: grovescam.py LINK IMAGE
import os, sys

link, image = sys.argv[1], open(sys.argv[2], 'rb').read()
master, slave = os.openpty()
if os.path.lexists(link):
    os.remove(link)
os.symlink(os.ttyname(slave), link)
size, buf = 128, b''
while True:
    buf += os.read(master, 256)
    while len(buf) >= 6:
        f, buf = buf[:6], buf[6:]
        addr, cmd = f[1] & 0xE0, f[1] & 0x1F
        out = bytes([0xAA, 0x0E | addr, cmd, 0, 0, 0])
        if cmd == 0x0D:
            out += bytes([0xAA, 0x0D | addr, 0, 0, 0, 0])
        elif cmd == 0x06:
            size = f[3] | f[4] << 8
        elif cmd == 0x04:
            out += bytes([0xAA, 0x0A | addr, 1]) + len(image).to_bytes(3, 'little')
        elif cmd == 0x0E:
            out, n = b'', f[4] | f[5] << 8
            if f[2] == 0 and n != 0xF0F0:
                data = image[n * (size - 6):(n + 1) * (size - 6)]
                out = n.to_bytes(2, 'little') + len(data).to_bytes(2, 'little') + data
                out += bytes([sum(out) & 0xFF, 0])
        elif cmd not in (0x01, 0x05):
            out = b''
        os.write(master, out)

#!/usr/bin/env python3
"""Points library classes built against the old Android support library (e.g. SmartRefreshLayout
2.0.6, logger 2.2.0) at androidx, as Android's Gradle build does with jetifier: every class-name
string in the constant pool of the .class files under DIR is mapped through jetifier's own type
table (default.generated.config in jetifier-core, copied to target/ by Maven).
Usage: jetify.py JETIFIER_CORE_JAR DIR"""
import json, os, re, struct, sys, zipfile

jar, root = sys.argv[1], sys.argv[2]
text = zipfile.ZipFile(jar).read("default.generated.config").decode()
types = json.loads("\n".join(l for l in text.splitlines() if not l.lstrip().startswith("#")))["map"]["types"]
NAME = re.compile(rb"android/support/[A-Za-z0-9_/$]+")


def mapped(m):
    name = m.group(0).decode()
    outer, _, inner = name.partition("$")
    new = types.get(outer)
    return (new + ("$" + inner if inner else "")).encode() if new else m.group(0)


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = NAME.sub(mapped, data[pos + 3:pos + 3 + n])
            out.append(b"\x01" + struct.pack(">H", len(s)) + s)
            pos += 3 + n
        else:
            size = {7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 3: 5, 4: 5, 9: 5, 10: 5, 11: 5, 12: 5, 17: 5, 18: 5, 15: 4, 5: 9, 6: 9}[tag]
            out.append(data[pos:pos + size])
            pos += size
            i += 1 if tag not in (5, 6) else 2
            continue
        i += 1
    return b"".join(out) + data[pos:]


for base, dirs, files in os.walk(root):
    if os.path.relpath(base, root).startswith(os.path.join("android", "support")):
        continue
    for f in files:
        if f.endswith(".class"):
            path = os.path.join(base, f)
            data = open(path, "rb").read()
            if b"android/support/" in data:
                new = rewrite(data)
                if new != data:
                    open(path, "wb").write(new)

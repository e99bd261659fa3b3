#!/usr/bin/env python3
"""Pins the ids that the first commit's R classes give (com/belretix/ylde/R*.java and the R of
lib_core, the module and itemdecoration, kept out of the build) for every resource that RES defines,
so that the R aapt generates keeps them. Writes RES/values/public.xml and, for pinned ids that only
layouts name with @+id, RES/values/public_ids.xml. attr, anim and styleable can't be pinned by aapt v1.
Usage: public_ids.py RES JAVA_ROOT"""
import glob, os, re, sys
from xml.sax.saxutils import quoteattr

res, java = sys.argv[1], sys.argv[2]
R_FILES = glob.glob(f"{java}/com/belretix/ylde/R*.java") + [
    f"{java}/com/calrolix/lib_core/R.java", f"{java}/com/dalvoza/video/R.java",
    f"{java}/com/zyyoona7/itemdecoration/R.java"]
SKIP = {"attr", "anim", "styleable"}

ids = {}  # (type, field name) -> id
for path in R_FILES:
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind and kind != "R":
            ids[(kind, m.group(1))] = int(m.group(2), 0)

defined = {}  # (type, field name) -> resource name
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "bool": "bool", "integer": "integer", "plurals": "plurals"}
only_layout_ids = set()
declared_ids = set()
for path in glob.glob(f"{res}/*/*"):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
    if folder == "values":
        for tag, name in re.findall(r"<([\w-]+)\s+name=\"([^\"]+)\"", text):
            if tag in VALUE_TAGS:
                defined[(VALUE_TAGS[tag], name.replace(".", "_"))] = name
        for kind, name in re.findall(r"<item\s+type=\"(\w+)\"\s+name=\"([^\"]+)\"", text) + \
                [(k, n) for n, k in re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"(\w+)\"", text)]:
            defined[(kind, name)] = name
            if kind == "id":
                declared_ids.add(name)
    else:
        name = os.path.basename(path).split(".")[0]
        defined[(folder, name)] = name
    for name in re.findall(r"@\+id/(\w+)", text):
        defined[("id", name)] = name
        only_layout_ids.add(name)

pins = sorted((ids[k], k[0], v) for k, v in defined.items() if k in ids and k[0] not in SKIP)
with open(f"{res}/values/public.xml", "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for rid, kind, name in pins:
        out.write(f"  <public type=\"{kind}\" name={quoteattr(name)} id=\"0x{rid:08x}\"/>\n")
    out.write("</resources>\n")
with open(f"{res}/values/public_ids.xml", "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for rid, kind, name in pins:
        if kind == "id" and name not in declared_ids:
            out.write(f"  <item type=\"id\" name={quoteattr(name)}/>\n")
    out.write("</resources>\n")

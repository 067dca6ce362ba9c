#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/values files into the forms Debian's aapt reads:
<id name="x"/> becomes <item type="id" name="x"/>, an attribute named twice in one
declare-styleable is kept once, a platform attribute there loses the format it repeats,
and a layout's reference to an id defined further down (@id/) may define it (@+id/)."""
import re, sys, pathlib

def fix(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', text)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)

for res in sys.argv[1:]:
    for f in pathlib.Path(res).glob('*/*.xml'):
        t = f.read_text(encoding='utf-8')
        n = fix(t) if f.parent.name.startswith('values') else t.replace('"@id/', '"@+id/')
        if n != t:
            f.write_text(n, encoding='utf-8')

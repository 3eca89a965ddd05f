#!/usr/bin/env python3
"""Pins the packaged resources to the numbers of the first commit's R.java.

Writes src/main/res/values/ids.xml (an <item type="id"> for each id the layouts name that R.java
holds) and src/main/res/values/public.xml (a <public> line for each defined resource R.java holds).
Run it after adding or renaming a resource: python3 tools/pin_ids.py
"""
import os, re, glob

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/brirovo/zkwx/main/R.java')


def read_r():
    numbers, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static final int (\w+) = (\d+);', line)
        if m and kind not in ('R', 'styleable'):
            numbers[(kind, m.group(1))] = int(m.group(2))
    return numbers


def defined():
    found = set()
    for folder in os.listdir(RES):
        kind = folder.split('-')[0]
        for path in glob.glob(os.path.join(RES, folder, '*')):
            name = os.path.basename(path)
            text = open(path, encoding='utf-8', errors='ignore').read() if path.endswith('.xml') else ''
            if kind == 'values':
                if name in ('public.xml', 'ids.xml'):
                    continue
                for tag, res in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style)\s+name="([^"]+)"', text):
                    tag = 'array' if tag.endswith('array') else tag
                    found.add((tag, res))
            else:
                found.add((kind, name.split('.')[0]))
                found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
    return found


def main():
    numbers = read_r()
    found = defined()
    ids = sorted(n for k, n in found if k == 'id' and ('id', n) in numbers)
    with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
        f.write('</resources>\n')
    with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name in sorted(found):
            number = numbers.get((kind, name.replace('.', '_')))
            if number:
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, number))
        f.write('</resources>\n')


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Copies an AAR's res/ into the form Debian's aapt (framework API 29, no newer tags) reads: folders for a newer
API are left out, and so are framework attributes newer than API 29, <id> becomes <item type="id">, each @macro/ reference takes the macro's value, an attr named
twice in one declare-styleable stays once, a framework attr takes no format there, a
fraction dimen is an item, and a layout's @id/ may
come before its definition."""
import os, re, shutil, subprocess, sys
if sys.argv[1] == '--patch-r':
    # a styleable's framework attr that was left out still has its R field, at the index of the library's own attr
    # of that name (read unset), since library code compiled against it reads that field
    for root, _, fs in os.walk(sys.argv[2]):
        for f in fs:
            path = os.path.join(root, f)
            r = open(path, encoding='utf-8').read()
            for styleable, attr in (l.split() for l in open(sys.argv[3]).read().splitlines() if l.strip()):
                twin = re.search(r'public static (?:final )?int %s_%s\s*=\s*(\d+);' % (styleable, attr), r)
                if twin and '%s_android_%s' % (styleable, attr) not in r:
                    r = r.replace(twin.group(0), twin.group(0) + '\n    public static final int %s_android_%s = %s;'
                                  % (styleable, attr, twin.group(1)))
            open(path, 'w', encoding='utf-8').write(r)
    sys.exit(0)
src, dst = sys.argv[1], sys.argv[2]
known_file = os.path.join(os.path.dirname(dst), 'framework-attrs.txt')
if not os.path.exists(known_file):
    dump = subprocess.run(['aapt', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'],
                          capture_output=True, text=True).stdout
    with open(known_file, 'w') as out:
        out.write('\n'.join(sorted(set(re.findall(r'android:attr/(\w+)', dump)))))
known = set(open(known_file).read().split())
shutil.rmtree(dst, ignore_errors=True)
for d in sorted(os.listdir(src)):
    m = re.search(r'-v(\d+)$', d)
    if not (m and int(m.group(1)) > 29):
        shutil.copytree(os.path.join(src, d), os.path.join(dst, d))
files = [os.path.join(r, f) for r, _, fs in os.walk(dst) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for f, t in texts.items():
    for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
        macros[name] = value.strip()
    texts[f] = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)


def dedupe(block):
    seen = set()

    def one(m):
        if m.group(1) in seen:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, block.group(0), flags=re.S)


for f, t in texts.items():
    for _ in range(3):
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    new = lambda n: n not in known
    for styleable, body in re.findall(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', t, re.S):
        with open(os.path.join(os.path.dirname(dst), 'dropped-attrs.txt'), 'a') as out:
            out.writelines('%s %s\n' % (styleable, a) for a in re.findall(r'<attr name="android:(\w+)"', body) if new(a))
    t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: '' if new(m.group(1)) else m.group(0), t)
    t = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: '' if new(m.group(1)) else m.group(0), t)
    t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if new(m.group(1)) else m.group(0), t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    with open(f, 'w', encoding='utf-8') as out:
        out.write(t)

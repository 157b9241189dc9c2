#!/usr/bin/env python3
"""Generates the pinned-number resources from the committed com.qualedex.application.R and the
unpacked library resources. Usage: tools/gen-res.py <dir of unpacked AARs, e.g. target/aar>

Writes src/main/res/values/public.xml and ids.xml, and the placeholder mipmaps (one solid shape
in its own colour each) in src/main/res/mipmap-xxhdpi.
- id: every id of R.id keeps its committed number (0x7f0a....); ids.xml defines each name.
- mipmap: each shipped mipmap keeps its committed number (0x7f0f....).
- attr: every attr is pinned in name order as 0x7f01...., so that each styleable lists its attrs
  in name order: the code reads Toolbar[19]/[28] and TagCloudView[0..2] by index.
"""
import colorsys, glob, os, re, struct, sys, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/qualedex/application/R.java')

# mipmaps read by the code, plus those the menus, selectors and themes of src/main/res use
MIPMAPS = '''bg_guide_1 bg_guide_2 bg_guide_3 bg_merchant_advace bg_merchant_star global_default ic_advance
ic_fast_publish ic_filter_down ic_filter_none ic_filter_up ic_glod ic_head_img ic_launcher ic_man ic_my_app1
ic_my_app2 ic_my_app3 ic_my_app4 ic_my_app6 ic_my_df1 ic_my_df2 ic_my_df3 ic_my_df4 ic_nav_back ic_pb_follow
ic_pb_followed ic_publish ic_star ic_woman icon_arrow_down icon_arrow_up icon_close_eye icon_eye icon_follow
icon_follow_red icon_product_follow_bottom icon_product_followed_bottom pt_apf pt_jpxh pt_uhyc pt_wshy pt_xy pt_zdm
tab_home_normal tab_home_select tab_new_normal tab_new_select tab_category_normal tab_category_select
tab_merchant_normal tab_merchant_select tab_mine_normal tab_mine_select splash_bg
clear_edit_delete_normal clear_edit_delete_pressed ic_pager_dot_selected ic_pager_dot_unselect'''.split()


def committed(kind):
    src = open(R_JAVA, encoding='utf-8').read()
    body = re.search(r'public static final class %s \{(.*?)\n    \}' % kind, src, re.S).group(1)
    return [(n, int(v, 0)) for n, v in re.findall(r'public static final int (\w+) = (\w+);', body)]


def attr_names(aar_dir):
    names = set()
    for f in glob.glob(os.path.join(aar_dir, '*/res/values*/*.xml')) + glob.glob(os.path.join(RES, 'values*/*.xml')):
        if os.path.basename(f) == 'public.xml':
            continue
        text = re.sub(r'<!--.*?-->', '', open(f, encoding='utf-8').read(), flags=re.S)
        names.update(re.findall(r'<attr\s[^>]*?name="([A-Za-z_][\w.]*)"', text))
    return sorted(names)


def png(path, size, rgb, fill):
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = fill or (x - c) ** 2 + (y - c) ** 2 <= (size * 0.45) ** 2
            row += bytes(rgb + (255,)) if inside else bytes(4)
        rows.append(bytes(row))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))
    open(path, 'wb').write(data)


def main():
    aar_dir = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target/aar')
    ids = committed('id')
    mipmaps = dict(committed('mipmap'))
    out = os.path.join(RES, 'mipmap-xxhdpi')
    os.makedirs(out, exist_ok=True)
    for i, name in enumerate(MIPMAPS):
        r, g, b = colorsys.hsv_to_rgb((i * 0.618034) % 1.0, 0.75, 0.55 + 0.4 * (i % 2))
        fill = name.startswith(('bg_', 'splash_', 'global_'))
        png(os.path.join(out, name + '.png'), 48, (int(r * 255), int(g * 255), int(b * 255)), fill)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by tools/gen-res.py -->', '<resources>']
    for i, name in enumerate(attr_names(aar_dir)):
        lines.append('    <public type="attr" name="%s" id="0x%08x"/>' % (name, 0x7f010000 + i))
    for name, value in ids:
        lines.append('    <public type="id" name="%s" id="0x%08x"/>' % (name, value))
    for name in sorted(MIPMAPS, key=lambda n: mipmaps[n]):
        lines.append('    <public type="mipmap" name="%s" id="0x%08x"/>' % (name, mipmaps[name]))
    lines.append('</resources>')
    open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by tools/gen-res.py -->', '<resources>']
    lines += ['    <item type="id" name="%s"/>' % name for name, _ in ids]
    lines.append('</resources>')
    open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main()

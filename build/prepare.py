#!/usr/bin/env python3
"""Prepare step of the build (run by `mvn -Pprepare generate-sources`, see build/build.sh).

1. Copies the sources named in build/sources.txt into target/generated-sources/app.
2. Unpacks the AARs that Maven copied to target/aars: their classes.jar and libs/*.jar go into
   target/libraries.jar, their res folders (rewritten so that Debian's aapt reads them) into
   target/libres.
3. Links src/main/res with the libraries' resources through aapt against Debian's
   framework-res.apk, writes the app's R and one R for every other package that the code or a
   library reads R from, compiles them into target/r.jar, and writes Robolectric's
   test_config.properties.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.lanrevex'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = '0x01010647'
# Packages the app's code imports R from, besides com.lanrevex.
APP_R_PACKAGES = ['app', 'res', 'resources', 'app.resources', 'app.resources2', 'com.lanrevex.app',
                  'uikit', 'feed', 'design', 'commonstrings', 'appresources', 'app.showcase',
                  'app.campaign', 'app.fonts', 'theme', 'com.lanrevex.resources', 'app.ui.icons']


def copy_sources():
    out = os.path.join(T, 'generated-sources', 'app')
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    with open(os.path.join(ROOT, 'build', 'sources.txt')) as f:
        for line in f:
            line = line.strip()
            if not line or line.startswith('#'):
                continue
            rel = os.path.relpath(line, 'src/main/java')
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copyfile(os.path.join(ROOT, line), dst)
            n += 1
    print(f'prepare: {n} listed sources')


def rewrite_values(text, lstar_styleables):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(0)
        body = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', body)
        body = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', body)
        if 'android:lStar' in body:
            lstar_styleables.add(m.group(1))
            body = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', body)
        return body
    text = re.sub(r'<declare-styleable name="([^"]+)"[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)
    text = text.replace('<dimen name="m3_fab_corner_size">30%</dimen>',
                        '<item name="m3_fab_corner_size" type="dimen" format="fraction">30%</item>')
    return text


def unpack_libraries():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '**', '*.aar'), recursive=True))
    key = hashlib.sha1('\n'.join(aars).encode()).hexdigest()
    stamp = os.path.join(T, 'libres', '.stamp')
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(T, 'libraries.jar')):
        return
    shutil.rmtree(os.path.join(T, 'libres'), ignore_errors=True)
    os.makedirs(os.path.join(T, 'libres'))
    seen = set()
    lstar = set()
    packages = []
    with zipfile.ZipFile(os.path.join(T, 'libraries.jar'), 'w', zipfile.ZIP_DEFLATED) as out:
        def add_jar(data):
            import io
            with zipfile.ZipFile(io.BytesIO(data)) as jar:
                for info in jar.infolist():
                    if info.is_dir() or info.filename in seen or info.filename.startswith('META-INF/') and not info.filename.startswith('META-INF/services/') and not info.filename.endswith('.kotlin_module'):
                        continue
                    seen.add(info.filename)
                    out.writestr(info.filename, jar.read(info))
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                for n in names:
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        add_jar(z.read(n))
                if 'AndroidManifest.xml' in names:
                    m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8', 'replace'))
                    if m:
                        packages.append(m.group(1))
                res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
                if not res:
                    continue
                base = os.path.join(T, 'libres', name)
                macros = {}
                for n in res:
                    if n.startswith('res/values') and n.endswith('.xml'):
                        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')))
                for n in res:
                    folder = n.split('/')[1]
                    api = re.search(r'-v(\d+)', folder)
                    if api and int(api.group(1)) >= 31:
                        continue
                    data = z.read(n)
                    if n.endswith('.xml'):
                        text = data.decode('utf-8')
                        for k in sorted(macros, key=len, reverse=True):
                            text = text.replace('@macro/' + k, macros[k])
                        if folder.startswith('values'):
                            text = rewrite_values(text, lstar)
                        else:
                            text = re.sub(r'"@id/', '"@+id/', text)
                        data = text.encode('utf-8')
                    dst = os.path.join(base, n)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    with open(dst, 'wb') as f:
                        f.write(data)
    with open(os.path.join(T, 'libres', 'packages.txt'), 'w') as f:
        f.write('\n'.join(sorted(set(packages))) + '\n')
    with open(os.path.join(T, 'libres', 'lstar.txt'), 'w') as f:
        f.write('\n'.join(sorted(lstar)) + '\n')
    with open(stamp, 'w') as f:
        f.write(key)
    print(f'prepare: {len(aars)} AARs unpacked')


def put_back_lstar(r_java, styleables):
    """aapt drops android:lStar (Debian's framework table predates it); library code reads it."""
    for s in styleables:
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % s, r_java)
        if not m:
            continue
        ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
        pos = sum(1 for x in ids if int(x, 16) < int(LSTAR, 16))
        ids.insert(pos, LSTAR)
        r_java = r_java[:m.start(1)] + '\n            ' + ', '.join(ids) + '\n        ' + r_java[m.end(1):]

        def shift(f):
            i = int(f.group(2))
            return f'public static final int {s}_{f.group(1)} = {i + 1 if i >= pos else i};'
        r_java = re.sub(r'public static final int %s_(\w+) = (\d+);' % s, shift, r_java)
        r_java = r_java.replace(f'public static final int[] {s} = {{',
                                f'public static final int {s}_android_lStar = {pos};\n        public static final int[] {s} = {{', 1)
    return r_java


def link_resources():
    gen = os.path.join(T, 'r-src')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    res_dirs = []
    if os.path.isdir(os.path.join(ROOT, 'src/main/res')):
        res_dirs.append(os.path.join(ROOT, 'src/main/res'))
    res_dirs += sorted(glob.glob(os.path.join(T, 'libres', '*', 'res')))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('prepare: aapt failed')
    main = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(main).read()
    text = put_back_lstar(text, [s for s in open(os.path.join(T, 'libres', 'lstar.txt')).read().split() if s])
    # Nested classes open, so that every other package's R extends them instead of repeating them.
    text = text.replace('public static final class', 'public static class')
    open(main, 'w').write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    libs = [p for p in open(os.path.join(T, 'libres', 'packages.txt')).read().split() if p]
    for pkg in sorted(set(libs + APP_R_PACKAGES) - {APP_PACKAGE}):
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join(f'    public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n' for k in kinds)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')
    classes = os.path.join(T, 'r-classes')
    shutil.rmtree(classes, ignore_errors=True)
    sources = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, check=True)
    with zipfile.ZipFile(os.path.join(T, 'r.jar'), 'w', zipfile.ZIP_DEFLATED) as out:
        for f in glob.glob(os.path.join(classes, '**', '*.class'), recursive=True):
            out.write(f, os.path.relpath(f, classes))
    cfg = os.path.join(T, 'resources-test', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={T}/resources.ap_\n'
                f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_custom_package={APP_PACKAGE}\n')
    print(f'prepare: resources linked, R for {len(libs) + len(APP_R_PACKAGES)} packages')


if __name__ == '__main__':
    copy_sources()
    unpack_libraries()
    link_resources()

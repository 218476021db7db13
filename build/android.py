#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

- unpacks every AAR of the build into target/aars, its classes (classes.jar, libs/*.jar) into target/classes
  (compile and runtime AARs) or target/test-classes (test-only AARs);
- merges the libraries' manifests into the app's (their <application> components and permissions);
- links src/main/res and the AARs' res with Debian's aapt against framework-res.apk into target/resources.ap_,
  and writes the app's R and every library package's R (with the app's ids, non-constant so that no class keeps
  a stale id inlined across builds), compiled into target/classes;
- writes com/android/tools/test_config.properties for Robolectric.
Usage: android.py <project dir> <app package>
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, package = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
aar_dir = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
framework = '/usr/share/android-framework-res/framework-res.apk'
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')


def paths(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unjar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.endswith('module-info.class') or n.startswith('META-INF/versions/'):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


def unpack(aar, dest_classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    if os.path.isdir(os.path.join(out, 'libs')):
        jars += [os.path.join(out, 'libs', j) for j in sorted(os.listdir(os.path.join(out, 'libs'))) if j.endswith('.jar')]
    for jar in jars:
        if dest_classes and os.path.isfile(jar):
            unjar(jar, dest_classes)
    return out


def stage_res(lib, name):
    """A copy of the library's res with aapt 1's quirks rewritten."""
    src = os.path.join(lib, 'res')
    dst = os.path.join(target, 'res-staged', name)
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    shutil.copytree(src, dst)
    for root, _, files in os.walk(dst):
        values = os.path.basename(root).startswith('values')
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(root, fn)
            with open(p, encoding='utf-8') as f:
                s = f.read()
            t = s
            if values:
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'(<attr)\s+format="[^"]*"\s+(name="android:[^"]+")', r'\1 \2', t)
                t = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
            else:
                t = re.sub(r'"@id/', '"@+id/', t)
            if t != s:
                with open(p, 'w', encoding='utf-8') as f:
                    f.write(t)
    return dst


def merge_manifests(app_manifest, lib_manifests, out):
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find('application')
    perms = {e.get(A + 'name') for e in root.findall('uses-permission')}
    components = {(e.tag, e.get(A + 'name')): e for e in app}
    for m in lib_manifests:
        lroot = ET.fromstring(open(m, encoding='utf-8').read().replace('${applicationId}', package))
        for e in lroot.findall('uses-permission'):
            if e.get(A + 'name') not in perms:
                perms.add(e.get(A + 'name'))
                root.insert(0, e)
        lapp = lroot.find('application')
        if lapp is None:
            continue
        for e in lapp:
            key = (e.tag, e.get(A + 'name'))
            if key in components:
                have = {(c.tag, c.get(A + 'name')) for c in components[key]}
                for c in e:
                    if (c.tag, c.get(A + 'name')) not in have:
                        components[key].append(c)
            else:
                components[key] = e
                app.append(e)
    for e in root.iter():
        for k in list(e.attrib):
            if k.startswith('{http://schemas.android.com/tools}'):
                del e.attrib[k]
    tree.write(out, encoding='utf-8', xml_declaration=True)


def read_symbols(path):
    sym = {}
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                sym[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return sym


def write_r(pkg, entries, app_sym, out_dir):
    by_type = {}
    for typ, name in entries:
        if (typ, name) in app_sym:
            by_type.setdefault(typ, []).append((name,) + app_sym[(typ, name)])
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    lines = ['package %s;' % pkg, 'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for name, jtype, value in sorted(by_type[typ]):
            if jtype == 'int[]':
                lines.append('    public static int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    os.makedirs(aar_dir, exist_ok=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = paths('aars-main.txt')
    test_aars = [p for p in paths('aars-test.txt') if p not in main_aars]
    stamp = os.path.join(aar_dir, 'unpacked.txt')
    listed = '\n'.join(main_aars + ['--'] + test_aars)
    fresh = not (os.path.isfile(stamp) and open(stamp).read() == listed
                 and os.path.isdir(os.path.join(classes, 'androidx')))
    libs = [unpack(a, classes if fresh else None) for a in main_aars]
    test_libs = [unpack(a, test_classes if fresh else None) for a in test_aars]
    with open(stamp, 'w') as f:
        f.write(listed)

    merged = os.path.join(target, 'AndroidManifest.xml')
    merge_manifests(os.path.join(base, 'src/main/AndroidManifest.xml'),
                    [os.path.join(l, 'AndroidManifest.xml') for l in libs + test_libs
                     if os.path.isfile(os.path.join(l, 'AndroidManifest.xml'))], merged)

    res_dirs = [os.path.join(base, 'src/main/res')]
    lib_packages = []
    for lib in libs + test_libs:
        name = os.path.basename(lib)
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            res_dirs.append(stage_res(lib, name))
        r_txt = os.path.join(lib, 'R.txt')
        man = os.path.join(lib, 'AndroidManifest.xml')
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) and os.path.isfile(man):
            lib_packages.append((ET.parse(man).getroot().get('package'), r_txt))

    gen = os.path.join(target, 'generated-sources', 'r')
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    symbols = os.path.join(target, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--non-constant-id', '-M', merged,
           '-I', framework, '-J', gen, '--output-text-symbols', symbols,
           '-F', os.path.join(target, 'resources.ap_')]
    for r in res_dirs:
        cmd += ['-S', r]
    subprocess.run(cmd, check=True)

    app_sym = read_symbols(os.path.join(symbols, 'R.txt'))
    done = {package}
    for pkg, r_txt in lib_packages:
        if pkg in done:
            continue
        done.add(pkg)
        write_r(pkg, read_symbols(r_txt).keys(), app_sym, gen)
    sources = [os.path.join(r, f) for r, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    subprocess.run(['javac', '-nowarn', '-d', classes, '-encoding', 'UTF-8'] + sources, check=True)

    cfg = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (merged, os.path.join(target, 'resources.ap_'), package))


main()

#!/usr/bin/env python3
"""Android build step that Maven has no plugin for (run by the pom in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/android/aars and merges their
   classes.jar and libs/*.jar into target/android/classes (for javac and surefire).
2. Copies each AAR's res with the rewrites Debian's aapt (API 29) needs, then compiles the app's
   res and theirs, with the AARs' assets, with aapt into the app's R, target/android/resources.ap_ and R.txt.
3. Writes each library's R (its R.txt's names, with the ids aapt gave) and the Robolectric
   test_config.properties that points at the manifest and the resource apk.

Usage: android.py BASEDIR TARGETDIR
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'vn.lansaria.trustedpay'

base, target = sys.argv[1], sys.argv[2]
work = os.path.join(target, 'android')
aars, unpacked, classes = (os.path.join(work, d) for d in ('aars', 'unpacked', 'classes'))
res_copies = os.path.join(work, 'res')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
r_dir = os.path.join(target, 'generated-sources/r')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:attr/(\w+)', out))


def unpack():
    for aar in sorted(glob.glob(os.path.join(aars, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(unpacked, name)
        if os.path.isdir(dest):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs/*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)


def rewrite_res(src, dest, known_attrs):
    """Copies one AAR's res, rewritten for aapt 29. Returns the android:X attrs it renamed."""
    renamed = set()
    macros = {}
    for values in glob.glob(os.path.join(src, 'values*/*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()

    def unknown(m):
        attr = m.group(2)
        if attr in known_attrs:
            return m.group(0)
        renamed.add(attr)
        return m.group(1) + 'android_' + attr

    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        if re.search(r'-v3[1-9]\b', folder):
            continue  # API 31+ resources (system_* colours) that aapt 29 does not know
        for f in files:
            path = os.path.join(root, f)
            out_path = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out_path), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(path, out_path)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            if folder.startswith('values'):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
                text = re.sub(r'(name=")android:(\w+)', unknown, text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = re.sub(r'(\s)android:(\w+)(?==)', lambda m: m.group(0) if m.group(2) in known_attrs
                              else (renamed.add(m.group(2)) or m.group(1) + 'android_' + m.group(2)), text)
            open(out_path, 'w', encoding='utf-8').write(text)
    return renamed


def compile_resources():
    known = framework_attrs()
    shutil.rmtree(res_copies, ignore_errors=True)
    res_dirs, renamed, packages = [], set(), []
    for lib in sorted(os.listdir(unpacked)):
        lib_dir = os.path.join(unpacked, lib)
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib_dir, 'AndroidManifest.xml')).read()).group(1)
        if os.path.exists(os.path.join(lib_dir, 'R.txt')):
            packages.append((pkg, os.path.join(lib_dir, 'R.txt')))
        if os.path.isdir(os.path.join(lib_dir, 'res')):
            dest = os.path.join(res_copies, lib)
            renamed |= rewrite_res(os.path.join(lib_dir, 'res'), dest, known)
            if os.path.isdir(dest):
                res_dirs.append(dest)
    # the android:X attrs that framework-res 29 lacks become local attrs, so their R fields stay
    extra = os.path.join(res_copies, '_renamed_attrs/values')
    os.makedirs(extra)
    defined = set()
    for d in res_dirs:
        for values in glob.glob(os.path.join(d, 'values*/*.xml')):
            defined |= set(re.findall(r'<attr name="android_(\w+)"[^>]*format=', open(values, encoding='utf-8').read()))
    with open(os.path.join(extra, 'attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'  <attr name="android_{a}" format="float|dimension|reference|color|boolean|integer|string"/>\n'
                                         for a in sorted(renamed - defined)) + '</resources>\n')
    res_dirs.append(os.path.dirname(extra))

    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK]
    for d in [app_res] * os.path.isdir(app_res) + res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(work, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    for lib in sorted(os.listdir(unpacked)):
        if os.path.isdir(os.path.join(unpacked, lib, 'assets')):
            shutil.copytree(os.path.join(unpacked, lib, 'assets'), assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', r_dir, '--output-text-symbols', work, '-F', os.path.join(work, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    return packages


def parse_symbols(path):
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(packages):
    app = parse_symbols(os.path.join(work, 'R.txt'))
    skip = {APP_PACKAGE}
    for existing in glob.glob(os.path.join(base, 'src/main/java/**/R.java'), recursive=True):
        skip.add(os.path.relpath(os.path.dirname(existing), os.path.join(base, 'src/main/java')).replace(os.sep, '.'))
    written = set()
    for pkg, r_txt in packages:
        if pkg in skip or pkg in written:
            continue
        written.add(pkg)
        by_type = {}
        for (typ, name), (kind, _) in parse_symbols(r_txt).items():
            value = app.get((typ, name), (kind, '{ }' if kind == 'int[]' else '0'))[1]
            by_type.setdefault(typ, []).append(f'    public static {kind} {name} = {value};\n')
        body = ''.join(f'  public static final class {t} {{\n{"".join(sorted(fields))}  }}\n'
                       for t, fields in sorted(by_type.items()))
        out = os.path.join(r_dir, pkg.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def write_test_config():
    out = os.path.join(work, 'test-config/com/android/tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={os.path.join(work, "resources.ap_")}\n'
                f'android_custom_package={APP_PACKAGE}\n')


unpack()
write_library_r(compile_resources())
write_test_config()

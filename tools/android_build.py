#!/usr/bin/env python3
"""Build step that Gradle's Android plugin does on a device build: unpacks the AAR libraries that
Maven lists (target/aars-main.txt, target/aars-test.txt), puts their classes on the class paths,
links the app's and the libraries' resources with Debian's aapt and writes the properties through
which Robolectric finds the linked resources.

Usage: tools/android_build.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
UNPACKED = os.path.join(TARGET, "aar")
GEN = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")


def listed(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def extract_jars(aar, dest):
    """Copies the classes of classes.jar and libs/*.jar inside the AAR into dest."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(UNPACKED, "jar.tmp")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith("/") or entry.startswith("META-INF/"):
                            continue
                        out = os.path.join(dest, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, "wb") as f:
                            f.write(jar.read(entry))
                os.remove(tmp)


def rewrite(text, folder):
    """Writes what aapt2 accepts in a library's res/ in the form that aapt v1 accepts."""
    if folder.startswith("values"):
        text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    elif folder.startswith("layout"):
        text = text.replace('"@id/', '"@+id/')
    return text


def unpack_res(aar):
    """Unpacks res/ of the AAR (rewritten for aapt v1); returns (res dir or None, package)."""
    base = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
    res = os.path.join(base, "res")
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None, package
        if os.path.exists(res):
            shutil.rmtree(res)
        for name in names:
            out = os.path.join(base, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(name)
            if name.endswith(".xml"):
                data = rewrite(data.decode("utf-8"), name.split("/")[1]).encode("utf-8")
            with open(out, "wb") as f:
                f.write(data)
    return res, package


def main():
    framework = sys.argv[1]
    os.makedirs(UNPACKED, exist_ok=True)
    main_aars = listed("aars-main.txt")
    test_aars = [a for a in listed("aars-test.txt") if a not in main_aars]

    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    res_dirs, packages = [], []
    for aar in main_aars:
        extract_jars(aar, classes)
        res, package = unpack_res(aar)
        if res:
            res_dirs.append(res)
            if package not in packages and package != "com.lorravel.yallanatlob":
                packages.append(package)
    for aar in test_aars:
        extract_jars(aar, test_classes)

    if os.path.exists(GEN):
        shutil.rmtree(GEN)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", framework,
               "-S", APP_RES]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-J", GEN, "-F", APK, "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)

    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % APK)
        f.write("android_custom_package=com.lorravel.yallanatlob\n")


if __name__ == "__main__":
    main()

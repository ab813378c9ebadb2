#!/usr/bin/env python3
"""Finds the source files that compile today: compiles all of src/main/java (pieces aside) and stubs/,
drops the files with errors and compiles again until nothing fails; writes the dropped files to
build/excluded.txt and into pom.xml's compiler excludes. Run after `mvn -q generate-sources`."""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = 'target/lib-classes:' + ':'.join(p for p in open('target/cp.txt').read().strip().split(':') if p.endswith('.jar'))
roots = ['src/main/java', 'stubs']
files = [os.path.join(d, f) for r in roots if os.path.isdir(r) for d, _, fs in os.walk(r)
         for f in fs if f.endswith('.java') and not re.search(r'\.\d+\.java$', f)]
gen = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
keep, dropped = set(files), set()
os.makedirs('target/included', exist_ok=True)
while True:
    open('target/included/files.txt', 'w').write('\n'.join(sorted(keep) + gen))
    out = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '1000000',
                          '-implicit:none', '-XDshould-stop.ifError=FLOW', '-cp', cp, '-d', 'target/included/out', '@target/included/files.txt'],
                         capture_output=True, text=True).stderr
    bad = {m for m in re.findall(r'^(\S.*?\.java):\d+: error:', out, re.M)} & keep
    print(f'{len(keep)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        break
    keep -= bad
    dropped |= bad
rel = sorted(re.sub(r'^(src/main/java|stubs)/', '', f) for f in dropped)
open('build/excluded.txt', 'w').write(''.join(r + '\n' for r in rel))
pom = open('pom.xml').read()
block = ''.join(f'            <exclude>{r}</exclude>\n' for r in rel)
pom = re.sub(r'(<!-- BEGIN not-yet-compiling[^\n]*\n)(.*?)(\s*<!-- END not-yet-compiling -->)',
             lambda m: m.group(1) + block.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(keep)} compile, {len(rel)} excluded')

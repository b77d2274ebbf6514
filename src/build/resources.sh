#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (classes into target/classes or target/test-classes), then runs Debian's
# aapt once over the app's and the libraries' resources: R.java for every package and the resource table
# (target/resources.ap_) that Robolectric reads.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes
res=() pkgs=() n=0
unpack() { # aar, classes dir
  local d=$t/aar/$n; n=$((n + 1))
  mkdir -p $d && unzip -qo "$1" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d "$2"
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    # aapt 10 syntax: <id name=x/> as <item type="id">, no format on android: attrs in styleables
    find $d/res -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    res+=(-S $d/res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  fi
}
main=$(cat $t/aar-main.txt)
for a in ${main//:/ }; do unpack "$a" $t/classes; done
for a in $(tr ':' ' ' < $t/aar-test.txt); do
  case ":$main:" in *":$a:"*) ;; *) unpack "$a" $t/test-classes ;; esac
done
# ids that library layouts name before they declare them
mkdir -p $t/aar/ids/values
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' $t/aar/*/res 2>/dev/null | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $t/aar/ids/values/ids.xml
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" \
  -S $t/aar/ids "${assets[@]}" -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $t/resources.ap_

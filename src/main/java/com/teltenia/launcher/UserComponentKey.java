/*
 * Component-and-user key that also carries an extra string. Two keys are equal only when
 * component, user and extra string all match, and the hash mixes in the extra string.
 */
package com.teltenia.launcher;

import android.content.ComponentName;

import com.teltenia.launcher.compat.UserCompat;
import com.teltenia.launcher.util.ComponentKey;

final class UserComponentKey extends ComponentKey {
    final String extraKey;

    @Override
    public boolean equals(Object obj) {
        boolean bEqual = false;

        // obj is cast without a type check, so it must be a UserComponentKey.
        if ((((ComponentKey)obj).componentName.equals(this.componentName)) && (((ComponentKey)obj).user.equals(this.user)))
            bEqual = true;
        if (bEqual)
            bEqual = ((UserComponentKey)obj).extraKey.equals(this.extraKey);
        return bEqual;
    }

    public UserComponentKey(ComponentName paramComponentName, UserCompat paramUserCompat, String paramString)
    {
        super(paramComponentName, paramUserCompat);
        this.extraKey = paramString;
    }

    @Override
    public int hashCode()
    {
        // Combines the base hash with the extra string's hash using XOR.
        return super.hashCode() ^ this.extraKey.hashCode();
    }
}

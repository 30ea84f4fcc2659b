// Stand-in for YYEVA's com.yy.yyeva.util.EvaVideoEntity: the downloaded effect file.
package com.yy.yyeva.util;

import java.io.File;

public class EvaVideoEntity {

    public File mCacheDir;

    public EvaVideoEntity(File cacheDir) {
        mCacheDir = cacheDir;
    }
}

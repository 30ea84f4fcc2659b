// Stand-in for YYEVA's com.yy.yyeva.util.ScaleType (only the value the app uses).
package com.yy.yyeva.util;

public enum ScaleType {
    FIT_CENTER
}

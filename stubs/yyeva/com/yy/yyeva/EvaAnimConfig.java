// Stand-in for YYEVA's com.yy.yyeva.EvaAnimConfig: the config handed to the listener (no fields are read by the app).
package com.yy.yyeva;

public class EvaAnimConfig {
}

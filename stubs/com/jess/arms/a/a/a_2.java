// Stand-in for MVPArms' AppComponent under its obfuscated name (com.jess.arms.a.a.a).
package com.jess.arms.a.a;

public interface a_2 extends AppComponent {
}

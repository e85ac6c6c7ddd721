// Stand-in for MVPArms' AppComponent as the app names it in com.jess.arms.a.a (obfuscated package).
package com.jess.arms.a.a;

public interface AppComponent extends com.jess.arms.di.component.AppComponent {
}

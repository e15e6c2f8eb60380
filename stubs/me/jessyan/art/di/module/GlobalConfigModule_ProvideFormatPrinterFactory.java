// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of FormatPrinter.
package me.jessyan.art.di.module;

import me.jessyan.art.http.log.FormatPrinter;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideFormatPrinterFactory {
    public static Provider<FormatPrinter> create(GlobalConfigModule module) {
        return module::provideFormatPrinter;
    }
}

package net.dravator.yunnanjiwei;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Custom permission name; the generated value mirrors the string declared in the app manifest.
     */
    public static final class permission {
        public static final String yunnanjiwei="getui.permission.GetuiService.net.dravator.yunnanjiwei";
    }
}

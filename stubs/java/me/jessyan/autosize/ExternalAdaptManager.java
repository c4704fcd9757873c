// Stand-in for AndroidAutoSize's ExternalAdaptManager: the activities (third-party pages) left unadapted.
package me.jessyan.autosize;

import java.util.HashSet;
import java.util.Set;

public class ExternalAdaptManager {

    private final Set<String> cancelAdaptList = new HashSet<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        cancelAdaptList.add(targetClass.getCanonicalName());
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return cancelAdaptList.contains(targetClass.getCanonicalName());
    }
}

/*
 * Int codes 1 to 4 for smart popup buttons. The same names carry different numbers in
 * SmartPopupPageType, so the two sets are not interchangeable.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        SmartPopupButton.partition, SmartPopupButton.community, SmartPopupButton.immediate,
        SmartPopupButton.postcard
})

@Retention(RetentionPolicy.CLASS)
public @interface SmartPopupButton {
    int partition = 1;
    int community = 2;
    int immediate = 3;
    int postcard = 4;
}

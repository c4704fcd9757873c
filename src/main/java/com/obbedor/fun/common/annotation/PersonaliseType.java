/*
 * Lists four int codes, 0 to 3, for current page, history clearing, login and update success.
 * @IntDef with CLASS retention limits the check to lint.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({PersonaliseType.immediate_page, PersonaliseType.clean_history,
        PersonaliseType.login, PersonaliseType.update_success})

@Retention(RetentionPolicy.CLASS)
public @interface PersonaliseType {
    // 当前页
    int immediate_page = 0;
    // 清理历史
    int clean_history = 1;
    // 登录
    int login = 2;
    //更新成功回调
    int update_success = 3;
}

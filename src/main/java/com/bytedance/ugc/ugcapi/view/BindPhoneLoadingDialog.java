package com.bytedance.ugc.ugcapi.view;

/**
 * 已废弃。
 */
@Deprecated
public class BindPhoneLoadingDialog {
}

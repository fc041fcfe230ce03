package com.bytedance.ugc.ugcapi.widget

/**
 * Handed to TTHotBoardWidgetDependApi.tryCreateHotBoardWidget; told about the guide dialog it shows.
 */
interface OnGuidedDialogCallBack

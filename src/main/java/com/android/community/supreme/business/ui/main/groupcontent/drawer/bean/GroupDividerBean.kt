/*
 * Empty list item type marking where GroupDividerViewBlock draws a divider row.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import app.paging.ui.MediaBlock

class GroupDividerBean : MediaBlock {}

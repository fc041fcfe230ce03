/*
 * Empty list item type; GroupDiscoverViewBlock supplies all of its display content.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import app.paging.ui.MediaBlock

class GroupDiscoverBean : MediaBlock {}

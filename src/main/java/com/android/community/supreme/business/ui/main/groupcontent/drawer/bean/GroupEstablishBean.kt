/*
 * Empty list item type whose content GroupEstablishViewBlock fills with fixed values.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import app.paging.ui.MediaBlock

class GroupEstablishBean : MediaBlock

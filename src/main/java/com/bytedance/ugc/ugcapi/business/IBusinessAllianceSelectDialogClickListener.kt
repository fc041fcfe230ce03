/*
 * Declares an interface with no members, so implementations need supply nothing.
 */
package com.bytedance.ugc.ugcapi.business

interface IBusinessAllianceSelectDialogClickListener {
}

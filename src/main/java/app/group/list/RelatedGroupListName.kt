/*
 * Supplies the fixed token string that getUserRelatedGroups passes to its SupremeRequest.
 */
package app.group.list

val RelatedGroupListName = {
    "user_relate_group_list"
}

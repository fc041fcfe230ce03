/*
 * Pair of integer view and parent types; DEFAULT reports -1 for the view type and -2 for the
 * parent.
 */
package app.lorvetra.page;

public interface ViewTypeInfo {

    int getViewType();

    int getParentType();

    ViewTypeInfo DEFAULT = new ViewTypeInfo() {
        @Override
        public int getViewType() {
            return -1;
        }

        @Override
        public int getParentType() {
            return -2;
        }
    };
}

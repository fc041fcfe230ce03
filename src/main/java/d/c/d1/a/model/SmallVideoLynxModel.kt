package d.c.d1.a.model

// templateData is always null, so every instance equals every other one
class SmallVideoLynxModel {
    override fun equals(other: Any?): Boolean {
        if (this !== other)
        {
            if (other !is SmallVideoLynxModel) {
                return false;
            }

        }
        return true;
    }

    /**
     * A constant hash stays consistent with equals treating every instance as equal.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {

        return "SmallVideoLynxModel(templateData=null)"
    }

}

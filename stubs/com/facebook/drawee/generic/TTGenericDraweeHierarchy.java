// Stand-in for the vendor's modified Fresco hierarchy: a plain GenericDraweeHierarchy built from a builder.
package com.facebook.drawee.generic;

public class TTGenericDraweeHierarchy extends GenericDraweeHierarchy {
    public TTGenericDraweeHierarchy(GenericDraweeHierarchyBuilder builder) {
        super(builder);
    }
}

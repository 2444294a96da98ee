// Stand-in for ConvenientBanner 2.0.x's (com.bigkoo:convenientbanner) CBViewHolderCreator: makes one
// page holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}

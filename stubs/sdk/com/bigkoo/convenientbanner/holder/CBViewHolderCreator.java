// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served by any registry): only the members the app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes one Holder per banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}

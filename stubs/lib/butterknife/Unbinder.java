// Stand-in for ButterKnife 8+'s butterknife.Unbinder: releases the views a bind set.
package butterknife;

public interface Unbinder {
    void unbind();
}

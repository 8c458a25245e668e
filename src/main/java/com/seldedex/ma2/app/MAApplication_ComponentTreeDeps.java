package com.seldedex.ma2.app;

/**
 * Has no members or behaviour; it only needs to exist as a type.
 */
public final class MAApplication_ComponentTreeDeps {
}

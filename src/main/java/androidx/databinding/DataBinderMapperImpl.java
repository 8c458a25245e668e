// Hand-written equivalent of the generated merged data-binding mapper of the app
// (androidx.databinding.DataBinderMapperImpl, which the data-binding compiler writes into every app that
// uses data binding; no such compiler runs in this build). DataBindingUtil makes it on first use; it joins
// the app's own mapper, com.seldedex.ma2.DataBinderMapperImpl, and through it the mappers that one names.
package androidx.databinding;

/**
 * Each lookup by layout id or variable name tries the added mappers in order until one answers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only code in androidx.databinding, such as DataBindingUtil, can build
     * it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.seldedex.ma2.DataBinderMapperImpl());
    }
}

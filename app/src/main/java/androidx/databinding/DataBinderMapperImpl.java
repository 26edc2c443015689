package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates; it hands over to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calvonex.smart.zibo.DataBinderMapperImpl());
    }
}

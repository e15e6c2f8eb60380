/*
 * Saves a MemberType as its constant name and reads it back with valueOf, so renaming a constant
 * breaks rows already stored.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MemberTypeConverter implements PropertyConverter<MemberType, String> {

    @Override
    public MemberType convertToEntityProperty(String databaseValue) {
        return MemberType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(MemberType entityProperty) {
        return entityProperty.name();
    }

}

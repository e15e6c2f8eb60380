/*
 * Stores ChatType as its name and restores it with valueOf, which, unlike ChatType.as, throws on
 * an unknown string.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ChatTypeConverter implements PropertyConverter<ChatType, String> {

    @Override
    public ChatType convertToEntityProperty(String databaseValue) {
        return ChatType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(ChatType entityProperty) {
        return entityProperty.name();
    }

}

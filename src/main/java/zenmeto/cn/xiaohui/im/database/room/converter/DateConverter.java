/*
 * Stores a Date as its getTime milliseconds and rebuilds it on read; null stays null, and any
 * stored value of 0 or below, such as Date(0), reads back as null.
 */
package zenmeto.cn.xiaohui.im.database.room.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {

    @TypeConverter
    public Long convertToDatabaseValue(Date entityProperty){
        if (entityProperty == null){
            return null;
        }
        return entityProperty.getTime();
    }

    @TypeConverter
    public Date convertToEntityProperty(Long databaseValue){
        if (databaseValue == null || databaseValue <= 0){
            return null;
        }
        return new Date(databaseValue);
    }
}

package datetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    /**
     * Triggered when the date is set by the user
     * @param date - the date that has been set
     */
    public abstract void onDateTimeSet(Date date);

    /**
     * Triggered when the DatePicker is cancelled by the user
     */
    public void onDateTimeCancel(){
    };

}

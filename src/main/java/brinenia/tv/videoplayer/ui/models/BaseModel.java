/*
 * Abstract parent that marks its subclasses as Parcelable and declares no members of its own.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcelable;

public abstract class BaseModel implements Parcelable
{

}

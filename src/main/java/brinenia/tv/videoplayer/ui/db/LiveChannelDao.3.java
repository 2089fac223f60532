package brinenia.tv.videoplayer.ui.db;

import android.database.Cursor;

import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.fz0;
import io.neun.nn6;
import io.neun.ol;
import io.neun.sb6;
import io.neun.vb6;
import io.neun.yx0;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-side access to LiveChannelModel rows. Each query returns one LiveChannelWithEpgModel per
 * matching row, and the channel's epg_list is shared between channels that have the same
 * epg_channel_id.
 */
public final class LiveChannelDao extends AppDaos.ChannelDaoBase {
    public final sb6 database;
    public final nn6 insertionAdapter;
    public final nn6 updateAdapter;

    /**
     * Returns the favourite channels of one connection in cursor order, each paired with its
     * programme list. When nothing matches, the result is an empty list, never null.
     */
    @Override
    public List<LiveChannelWithEpgModel> getFavourites(long connection_id) {
        // favourite is compared with the text literal '1', and the same column is read back below
        // as an int. connection_id is the only bound argument.
        final vb6 _statement = vb6.e("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1'", 1);
        int _argIndex = 1;
        // Bind positions start at 1 and follow the order of the ? placeholders in the query text.
        _statement.l1(_argIndex, connection_id);
        database.d();
        final Cursor _cursor = fz0.f(database, _statement, true, null);
        try {
            // Column positions are resolved by name once, before either pass. The loops then use
            // these ints instead of looking up names on every row.
            final int liveTVModel_uidIndex = yx0.e(_cursor, "uid");
            final int liveTVModel_connection_idIndex = yx0.e(_cursor, "connection_id");
            final int liveTVModel_category_idIndex = yx0.e(_cursor, "category_id");
            final int liveTVModel_category_nameIndex = yx0.e(_cursor, "category_name");
            final int liveTVModel_numIndex = yx0.e(_cursor, "num");
            final int liveTVModel_nameIndex = yx0.e(_cursor, "name");
            final int liveTVModel_stream_typeIndex = yx0.e(_cursor, "stream_type");
            final int liveTVModel_stream_idIndex = yx0.e(_cursor, "stream_id");
            final int liveTVModel_stream_iconIndex = yx0.e(_cursor, "stream_icon");
            final int liveTVModel_epg_channel_idIndex = yx0.e(_cursor, "epg_channel_id");
            final int liveTVModel_user_agentIndex = yx0.e(_cursor, "user_agent");
            final int liveTVModel_addedIndex = yx0.e(_cursor, "added");
            final int liveTVModel_custom_sidIndex = yx0.e(_cursor, "custom_sid");
            final int liveTVModel_tv_archiveIndex = yx0.e(_cursor, "tv_archive");
            final int liveTVModel_direct_sourceIndex = yx0.e(_cursor, "direct_source");
            final int liveTVModel_tv_archive_durationIndex = yx0.e(_cursor, "tv_archive_duration");
            final int liveTVModel_parental_controlIndex = yx0.e(_cursor, "parental_control");
            final int liveTVModel_favouriteIndex = yx0.e(_cursor, "favourite");
            final int liveTVModel_channel_count_per_groupIndex = yx0.e(_cursor, "channel_count_per_group");
            final int liveTVModel_default_category_indexIndex = yx0.e(_cursor, "default_category_index");
            final int liveTVModel_set_as_defaultIndex = yx0.e(_cursor, "set_as_default");
            final int liveTVModel_archiveIndex = yx0.e(_cursor, "archive");
            final int liveTVModel_channelarchiveIndex = yx0.e(_cursor, "channelarchive");
            // Collect the distinct EPG channel ids first, then load their programmes in one pass
            final ol<String, ArrayList<EPGModel>> _collectionEpg_list = new ol<>();
            // The first pass only registers keys. Each distinct non-null epg_channel_id gets one
            // empty list, so duplicates collapse into a single entry. Rows with a NULL id add
            // nothing here.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
                    if (_tmpEpg_listCollection == null) {
                        _tmpEpg_listCollection = new ArrayList<>();
                        _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
                    }
                }
            }
            // Rewinding to before the first row is required because the first pass left the cursor
            // after the last row. Without it the second loop's first moveToNext would fail and the
            // method would return an empty list even when rows matched.
            _cursor.moveToPosition(-1);
            // By this point every key and its list exist, and no row has been mapped yet. When no
            // row has an epg_channel_id, or the query matched nothing, the map passed here is
            // empty.
            attachEpgToChannels(_collectionEpg_list);
            // The list is sized from the row count, which rewinding does not change.
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // The channel model is left null only when all 23 columns of the row are NULL. A
                // single non-null column is enough to build it, and the remaining NULL text
                // columns then map to null fields.
                if (!(_cursor.isNull(liveTVModel_uidIndex) && _cursor.isNull(liveTVModel_connection_idIndex) && _cursor.isNull(liveTVModel_category_idIndex) && _cursor.isNull(liveTVModel_category_nameIndex) && _cursor.isNull(liveTVModel_numIndex) && _cursor.isNull(liveTVModel_nameIndex) && _cursor.isNull(liveTVModel_stream_typeIndex) && _cursor.isNull(liveTVModel_stream_idIndex) && _cursor.isNull(liveTVModel_stream_iconIndex) && _cursor.isNull(liveTVModel_epg_channel_idIndex) && _cursor.isNull(liveTVModel_user_agentIndex) && _cursor.isNull(liveTVModel_addedIndex) && _cursor.isNull(liveTVModel_custom_sidIndex) && _cursor.isNull(liveTVModel_tv_archiveIndex) && _cursor.isNull(liveTVModel_direct_sourceIndex) && _cursor.isNull(liveTVModel_tv_archive_durationIndex) && _cursor.isNull(liveTVModel_parental_controlIndex) && _cursor.isNull(liveTVModel_favouriteIndex) && _cursor.isNull(liveTVModel_channel_count_per_groupIndex) && _cursor.isNull(liveTVModel_default_category_indexIndex) && _cursor.isNull(liveTVModel_set_as_defaultIndex) && _cursor.isNull(liveTVModel_archiveIndex) && _cursor.isNull(liveTVModel_channelarchiveIndex))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    // uid, connection_id and num are read with getLong without a NULL check,
                    // unlike the text columns. A NULL in one of them is not turned into a null
                    // field.
                    _tmpLiveTVModel.setUid(_cursor.getLong(liveTVModel_uidIndex));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(liveTVModel_connection_idIndex));
                    if (_cursor.isNull(liveTVModel_category_idIndex)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(liveTVModel_category_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_category_nameIndex)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(liveTVModel_category_nameIndex));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(liveTVModel_numIndex));
                    if (_cursor.isNull(liveTVModel_nameIndex)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(liveTVModel_nameIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_typeIndex)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(liveTVModel_stream_typeIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_idIndex)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(liveTVModel_stream_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_iconIndex)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(liveTVModel_stream_iconIndex));
                    }
                    if (_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(liveTVModel_epg_channel_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_user_agentIndex)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(liveTVModel_user_agentIndex));
                    }
                    if (_cursor.isNull(liveTVModel_addedIndex)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(liveTVModel_addedIndex));
                    }
                    if (_cursor.isNull(liveTVModel_custom_sidIndex)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(liveTVModel_custom_sidIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archiveIndex)) {
                        _tmpLiveTVModel.setTv_archive(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive(_cursor.getString(liveTVModel_tv_archiveIndex));
                    }
                    if (_cursor.isNull(liveTVModel_direct_sourceIndex)) {
                        _tmpLiveTVModel.setDirect_source(null);
                    } else {
                        _tmpLiveTVModel.setDirect_source(_cursor.getString(liveTVModel_direct_sourceIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archive_durationIndex)) {
                        _tmpLiveTVModel.setTv_archive_duration(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(liveTVModel_tv_archive_durationIndex));
                    }
                    final int _tmp;
                    // Flag columns are stored as integers and any nonzero value maps to true. For
                    // example 1 and 2 both give true, and 0 gives false. The same rule applies to
                    // favourite, set_as_default, archive and channelarchive.
                    _tmp = _cursor.getInt(liveTVModel_parental_controlIndex);
                    _tmpLiveTVModel.setParental_control(_tmp != 0);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(liveTVModel_favouriteIndex);
                    _tmpLiveTVModel.setFavourite(_tmp_1 != 0);
                    // These two counters are copied as raw ints with no NULL check and no range
                    // check.
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(liveTVModel_channel_count_per_groupIndex));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(liveTVModel_default_category_indexIndex));
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(liveTVModel_set_as_defaultIndex);
                    _tmpLiveTVModel.setSet_as_default(_tmp_2 != 0);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(liveTVModel_archiveIndex);
                    _tmpLiveTVModel.setArchive(_tmp_3 != 0);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(liveTVModel_channelarchiveIndex);
                    _tmpLiveTVModel.setChannelarchive(_tmp_4 != 0);
                } else {
                    _tmpLiveTVModel = null;
                }
                final ArrayList<EPGModel> _tmpEpg_listCollection_1;
                // The key is looked up again from the same column, so every row with a non-null
                // epg_channel_id finds the list created for it in the first pass. Channels that
                // share an id, for example two rows with "abc", get the same ArrayList instance. A
                // change to one channel's epg_list therefore shows up in the other.
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey_1 = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    _tmpEpg_listCollection_1 = _collectionEpg_list.get(_tmpKey_1);
                } else {
                    _tmpEpg_listCollection_1 = null;
                }
                final ArrayList<EPGModel> _tmpEpg_list;
                // A row with a NULL epg_channel_id never became a key, so it gets a fresh empty
                // list of its own. This keeps epg_list non-null for every item, and these empty
                // lists are not shared.
                _tmpEpg_list = _tmpEpg_listCollection_1 != null ? _tmpEpg_listCollection_1 : new ArrayList<EPGModel>();

                LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                // liveTVModel can be null when the all-NULL test above matched, so callers must
                // check it before use. epg_list, by contrast, is never null.
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpg_list;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if mapping a row throws, so no
            // cursor outlives the call.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as getFavourites, but also filters on channelarchive. The mapping, the two passes, the
     * sharing of lists and the null rules are identical.
     */
    @Override
    public List<LiveChannelWithEpgModel> getFavouritesByArchive(long connection_id, boolean archive) {
        final vb6 _statement = vb6.e("SELECT * FROM LiveChannelModel WHERE connection_id =? AND favourite = '1' AND channelarchive=?", 2);
        int _argIndex = 1;
        // connection_id goes to placeholder 1 and the archive flag to placeholder 2, matching
        // their order in the query.
        _statement.l1(_argIndex, connection_id);
        _argIndex = 2;
        // The boolean is bound as 1 or 0 to compare with channelarchive. That column is read back
        // below as an int, where any nonzero value means true. With archive=false, only rows
        // holding 0 in channelarchive match.
        final int _tmp = archive ? 1 : 0;
        _statement.l1(_argIndex, _tmp);
        database.d();
        final Cursor _cursor = fz0.f(database, _statement, true, null);
        try {
            final int liveTVModel_uidIndex = yx0.e(_cursor, "uid");
            final int liveTVModel_connection_idIndex = yx0.e(_cursor, "connection_id");
            final int liveTVModel_category_idIndex = yx0.e(_cursor, "category_id");
            final int liveTVModel_category_nameIndex = yx0.e(_cursor, "category_name");
            final int liveTVModel_numIndex = yx0.e(_cursor, "num");
            final int liveTVModel_nameIndex = yx0.e(_cursor, "name");
            final int liveTVModel_stream_typeIndex = yx0.e(_cursor, "stream_type");
            final int liveTVModel_stream_idIndex = yx0.e(_cursor, "stream_id");
            final int liveTVModel_stream_iconIndex = yx0.e(_cursor, "stream_icon");
            final int liveTVModel_epg_channel_idIndex = yx0.e(_cursor, "epg_channel_id");
            final int liveTVModel_user_agentIndex = yx0.e(_cursor, "user_agent");
            final int liveTVModel_addedIndex = yx0.e(_cursor, "added");
            final int liveTVModel_custom_sidIndex = yx0.e(_cursor, "custom_sid");
            final int liveTVModel_tv_archiveIndex = yx0.e(_cursor, "tv_archive");
            final int liveTVModel_direct_sourceIndex = yx0.e(_cursor, "direct_source");
            final int liveTVModel_tv_archive_durationIndex = yx0.e(_cursor, "tv_archive_duration");
            final int liveTVModel_parental_controlIndex = yx0.e(_cursor, "parental_control");
            final int liveTVModel_favouriteIndex = yx0.e(_cursor, "favourite");
            final int liveTVModel_channel_count_per_groupIndex = yx0.e(_cursor, "channel_count_per_group");
            final int liveTVModel_default_category_indexIndex = yx0.e(_cursor, "default_category_index");
            final int liveTVModel_set_as_defaultIndex = yx0.e(_cursor, "set_as_default");
            final int liveTVModel_archiveIndex = yx0.e(_cursor, "archive");
            final int liveTVModel_channelarchiveIndex = yx0.e(_cursor, "channelarchive");
            // Collect the distinct EPG channel ids first, then load their programmes in one pass
            final ol<String, ArrayList<EPGModel>> _collectionEpg_list = new ol<>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
                    if (_tmpEpg_listCollection == null) {
                        _tmpEpg_listCollection = new ArrayList<>();
                        _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
                    }
                }
            }
            // Rewinding is required here too. Without it the mapping loop below would see no rows.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpg_list);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // The model is null only when every column is NULL, as in getFavourites.
                if (!(_cursor.isNull(liveTVModel_uidIndex) && _cursor.isNull(liveTVModel_connection_idIndex) && _cursor.isNull(liveTVModel_category_idIndex) && _cursor.isNull(liveTVModel_category_nameIndex) && _cursor.isNull(liveTVModel_numIndex) && _cursor.isNull(liveTVModel_nameIndex) && _cursor.isNull(liveTVModel_stream_typeIndex) && _cursor.isNull(liveTVModel_stream_idIndex) && _cursor.isNull(liveTVModel_stream_iconIndex) && _cursor.isNull(liveTVModel_epg_channel_idIndex) && _cursor.isNull(liveTVModel_user_agentIndex) && _cursor.isNull(liveTVModel_addedIndex) && _cursor.isNull(liveTVModel_custom_sidIndex) && _cursor.isNull(liveTVModel_tv_archiveIndex) && _cursor.isNull(liveTVModel_direct_sourceIndex) && _cursor.isNull(liveTVModel_tv_archive_durationIndex) && _cursor.isNull(liveTVModel_parental_controlIndex) && _cursor.isNull(liveTVModel_favouriteIndex) && _cursor.isNull(liveTVModel_channel_count_per_groupIndex) && _cursor.isNull(liveTVModel_default_category_indexIndex) && _cursor.isNull(liveTVModel_set_as_defaultIndex) && _cursor.isNull(liveTVModel_archiveIndex) && _cursor.isNull(liveTVModel_channelarchiveIndex))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    _tmpLiveTVModel.setUid(_cursor.getLong(liveTVModel_uidIndex));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(liveTVModel_connection_idIndex));
                    if (_cursor.isNull(liveTVModel_category_idIndex)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(liveTVModel_category_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_category_nameIndex)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(liveTVModel_category_nameIndex));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(liveTVModel_numIndex));
                    if (_cursor.isNull(liveTVModel_nameIndex)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(liveTVModel_nameIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_typeIndex)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(liveTVModel_stream_typeIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_idIndex)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(liveTVModel_stream_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_iconIndex)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(liveTVModel_stream_iconIndex));
                    }
                    if (_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(liveTVModel_epg_channel_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_user_agentIndex)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(liveTVModel_user_agentIndex));
                    }
                    if (_cursor.isNull(liveTVModel_addedIndex)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(liveTVModel_addedIndex));
                    }
                    if (_cursor.isNull(liveTVModel_custom_sidIndex)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(liveTVModel_custom_sidIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archiveIndex)) {
                        _tmpLiveTVModel.setTv_archive(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive(_cursor.getString(liveTVModel_tv_archiveIndex));
                    }
                    if (_cursor.isNull(liveTVModel_direct_sourceIndex)) {
                        _tmpLiveTVModel.setDirect_source(null);
                    } else {
                        _tmpLiveTVModel.setDirect_source(_cursor.getString(liveTVModel_direct_sourceIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archive_durationIndex)) {
                        _tmpLiveTVModel.setTv_archive_duration(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(liveTVModel_tv_archive_durationIndex));
                    }
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(liveTVModel_parental_controlIndex);
                    _tmpLiveTVModel.setParental_control(_tmp_1 != 0);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(liveTVModel_favouriteIndex);
                    _tmpLiveTVModel.setFavourite(_tmp_2 != 0);
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(liveTVModel_channel_count_per_groupIndex));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(liveTVModel_default_category_indexIndex));
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(liveTVModel_set_as_defaultIndex);
                    _tmpLiveTVModel.setSet_as_default(_tmp_3 != 0);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(liveTVModel_archiveIndex);
                    _tmpLiveTVModel.setArchive(_tmp_4 != 0);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(liveTVModel_channelarchiveIndex);
                    _tmpLiveTVModel.setChannelarchive(_tmp_5 != 0);
                } else {
                    _tmpLiveTVModel = null;
                }
                final ArrayList<EPGModel> _tmpEpg_listCollection_1;
                // Rows with the same epg_channel_id share one list instance, and rows with a NULL
                // id get their own empty list below.
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey_1 = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    _tmpEpg_listCollection_1 = _collectionEpg_list.get(_tmpKey_1);
                } else {
                    _tmpEpg_listCollection_1 = null;
                }
                final ArrayList<EPGModel> _tmpEpg_list;
                _tmpEpg_list = _tmpEpg_listCollection_1 != null ? _tmpEpg_listCollection_1 : new ArrayList<EPGModel>();

                LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                // liveTVModel may be null here, while epg_list is never null.
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpg_list;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Favourite channels of one connection with a usable EPG id, filtered by the archive flag.
     * Each channel is paired with the list registered under its epg_channel_id.
     */
    @Override
    public List<LiveChannelWithEpgModel> getFavouritesWithEpgArchive(long connection_id, boolean archive) {
        // SQL NULL also fails both != tests, because comparing with NULL yields NULL rather than
        // true. Every row returned here therefore carries an epg_channel_id that is neither NULL,
        // nor empty, nor the text 'null'. Like the other queries, it also requires favourite to
        // match '1' and binds the archive flag as 1 or 0.
        final vb6 _statement = vb6.e("SELECT * FROM LiveChannelModel WHERE connection_id =? AND epg_channel_id != 'null' AND epg_channel_id != '' AND favourite = '1' AND channelarchive=?", 2);
        int _argIndex = 1;
        _statement.l1(_argIndex, connection_id);
        _argIndex = 2;
        final int _tmp = archive ? 1 : 0;
        _statement.l1(_argIndex, _tmp);
        database.d();
        final Cursor _cursor = fz0.f(database, _statement, true, null);
        try {
            final int liveTVModel_uidIndex = yx0.e(_cursor, "uid");
            final int liveTVModel_connection_idIndex = yx0.e(_cursor, "connection_id");
            final int liveTVModel_category_idIndex = yx0.e(_cursor, "category_id");
            final int liveTVModel_category_nameIndex = yx0.e(_cursor, "category_name");
            final int liveTVModel_numIndex = yx0.e(_cursor, "num");
            final int liveTVModel_nameIndex = yx0.e(_cursor, "name");
            final int liveTVModel_stream_typeIndex = yx0.e(_cursor, "stream_type");
            final int liveTVModel_stream_idIndex = yx0.e(_cursor, "stream_id");
            final int liveTVModel_stream_iconIndex = yx0.e(_cursor, "stream_icon");
            final int liveTVModel_epg_channel_idIndex = yx0.e(_cursor, "epg_channel_id");
            final int liveTVModel_user_agentIndex = yx0.e(_cursor, "user_agent");
            final int liveTVModel_addedIndex = yx0.e(_cursor, "added");
            final int liveTVModel_custom_sidIndex = yx0.e(_cursor, "custom_sid");
            final int liveTVModel_tv_archiveIndex = yx0.e(_cursor, "tv_archive");
            final int liveTVModel_direct_sourceIndex = yx0.e(_cursor, "direct_source");
            final int liveTVModel_tv_archive_durationIndex = yx0.e(_cursor, "tv_archive_duration");
            final int liveTVModel_parental_controlIndex = yx0.e(_cursor, "parental_control");
            final int liveTVModel_favouriteIndex = yx0.e(_cursor, "favourite");
            final int liveTVModel_channel_count_per_groupIndex = yx0.e(_cursor, "channel_count_per_group");
            final int liveTVModel_default_category_indexIndex = yx0.e(_cursor, "default_category_index");
            final int liveTVModel_set_as_defaultIndex = yx0.e(_cursor, "set_as_default");
            final int liveTVModel_archiveIndex = yx0.e(_cursor, "archive");
            final int liveTVModel_channelarchiveIndex = yx0.e(_cursor, "channelarchive");
            // Collect the distinct EPG channel ids first, then load their programmes in one pass
            final ol<String, ArrayList<EPGModel>> _collectionEpg_list = new ol<>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    ArrayList<EPGModel> _tmpEpg_listCollection = _collectionEpg_list.get(_tmpKey);
                    if (_tmpEpg_listCollection == null) {
                        _tmpEpg_listCollection = new ArrayList<>();
                        _collectionEpg_list.put(_tmpKey, _tmpEpg_listCollection);
                    }
                }
            }
            // Rewinding is needed before the second pass, or the result would be empty.
            _cursor.moveToPosition(-1);
            attachEpgToChannels(_collectionEpg_list);
            final List<LiveChannelWithEpgModel> _result = new ArrayList<LiveChannelWithEpgModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveChannelModel _tmpLiveTVModel;
                // The model is null only when every column in the row is NULL.
                if (!(_cursor.isNull(liveTVModel_uidIndex) && _cursor.isNull(liveTVModel_connection_idIndex) && _cursor.isNull(liveTVModel_category_idIndex) && _cursor.isNull(liveTVModel_category_nameIndex) && _cursor.isNull(liveTVModel_numIndex) && _cursor.isNull(liveTVModel_nameIndex) && _cursor.isNull(liveTVModel_stream_typeIndex) && _cursor.isNull(liveTVModel_stream_idIndex) && _cursor.isNull(liveTVModel_stream_iconIndex) && _cursor.isNull(liveTVModel_epg_channel_idIndex) && _cursor.isNull(liveTVModel_user_agentIndex) && _cursor.isNull(liveTVModel_addedIndex) && _cursor.isNull(liveTVModel_custom_sidIndex) && _cursor.isNull(liveTVModel_tv_archiveIndex) && _cursor.isNull(liveTVModel_direct_sourceIndex) && _cursor.isNull(liveTVModel_tv_archive_durationIndex) && _cursor.isNull(liveTVModel_parental_controlIndex) && _cursor.isNull(liveTVModel_favouriteIndex) && _cursor.isNull(liveTVModel_channel_count_per_groupIndex) && _cursor.isNull(liveTVModel_default_category_indexIndex) && _cursor.isNull(liveTVModel_set_as_defaultIndex) && _cursor.isNull(liveTVModel_archiveIndex) && _cursor.isNull(liveTVModel_channelarchiveIndex))) {
                    _tmpLiveTVModel = new LiveChannelModel();
                    _tmpLiveTVModel.setUid(_cursor.getLong(liveTVModel_uidIndex));
                    _tmpLiveTVModel.setConnection_id(_cursor.getLong(liveTVModel_connection_idIndex));
                    if (_cursor.isNull(liveTVModel_category_idIndex)) {
                        _tmpLiveTVModel.setCategory_id(null);
                    } else {
                        _tmpLiveTVModel.setCategory_id(_cursor.getString(liveTVModel_category_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_category_nameIndex)) {
                        _tmpLiveTVModel.setCategory_name(null);
                    } else {
                        _tmpLiveTVModel.setCategory_name(_cursor.getString(liveTVModel_category_nameIndex));
                    }
                    _tmpLiveTVModel.setNum(_cursor.getLong(liveTVModel_numIndex));
                    if (_cursor.isNull(liveTVModel_nameIndex)) {
                        _tmpLiveTVModel.setName(null);
                    } else {
                        _tmpLiveTVModel.setName(_cursor.getString(liveTVModel_nameIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_typeIndex)) {
                        _tmpLiveTVModel.setStream_type(null);
                    } else {
                        _tmpLiveTVModel.setStream_type(_cursor.getString(liveTVModel_stream_typeIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_idIndex)) {
                        _tmpLiveTVModel.setStream_id(null);
                    } else {
                        _tmpLiveTVModel.setStream_id(_cursor.getString(liveTVModel_stream_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_stream_iconIndex)) {
                        _tmpLiveTVModel.setStream_icon(null);
                    } else {
                        _tmpLiveTVModel.setStream_icon(_cursor.getString(liveTVModel_stream_iconIndex));
                    }
                    if (_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                        _tmpLiveTVModel.setEpg_channel_id(null);
                    } else {
                        _tmpLiveTVModel.setEpg_channel_id(_cursor.getString(liveTVModel_epg_channel_idIndex));
                    }
                    if (_cursor.isNull(liveTVModel_user_agentIndex)) {
                        _tmpLiveTVModel.setUser_agent(null);
                    } else {
                        _tmpLiveTVModel.setUser_agent(_cursor.getString(liveTVModel_user_agentIndex));
                    }
                    if (_cursor.isNull(liveTVModel_addedIndex)) {
                        _tmpLiveTVModel.setAdded(null);
                    } else {
                        _tmpLiveTVModel.setAdded(_cursor.getString(liveTVModel_addedIndex));
                    }
                    if (_cursor.isNull(liveTVModel_custom_sidIndex)) {
                        _tmpLiveTVModel.setCustom_sid(null);
                    } else {
                        _tmpLiveTVModel.setCustom_sid(_cursor.getString(liveTVModel_custom_sidIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archiveIndex)) {
                        _tmpLiveTVModel.setTv_archive(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive(_cursor.getString(liveTVModel_tv_archiveIndex));
                    }
                    if (_cursor.isNull(liveTVModel_direct_sourceIndex)) {
                        _tmpLiveTVModel.setDirect_source(null);
                    } else {
                        _tmpLiveTVModel.setDirect_source(_cursor.getString(liveTVModel_direct_sourceIndex));
                    }
                    if (_cursor.isNull(liveTVModel_tv_archive_durationIndex)) {
                        _tmpLiveTVModel.setTv_archive_duration(null);
                    } else {
                        _tmpLiveTVModel.setTv_archive_duration(_cursor.getString(liveTVModel_tv_archive_durationIndex));
                    }
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(liveTVModel_parental_controlIndex);
                    _tmpLiveTVModel.setParental_control(_tmp_1 != 0);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(liveTVModel_favouriteIndex);
                    _tmpLiveTVModel.setFavourite(_tmp_2 != 0);
                    _tmpLiveTVModel.setChannel_count_per_group(_cursor.getInt(liveTVModel_channel_count_per_groupIndex));
                    _tmpLiveTVModel.setDefault_category_index(_cursor.getInt(liveTVModel_default_category_indexIndex));
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(liveTVModel_set_as_defaultIndex);
                    _tmpLiveTVModel.setSet_as_default(_tmp_3 != 0);
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(liveTVModel_archiveIndex);
                    _tmpLiveTVModel.setArchive(_tmp_4 != 0);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(liveTVModel_channelarchiveIndex);
                    _tmpLiveTVModel.setChannelarchive(_tmp_5 != 0);
                } else {
                    _tmpLiveTVModel = null;
                }
                final ArrayList<EPGModel> _tmpEpg_listCollection_1;
                // Channels sharing an epg_channel_id share the same list instance.
                if (!_cursor.isNull(liveTVModel_epg_channel_idIndex)) {
                    final String _tmpKey_1 = _cursor.getString(liveTVModel_epg_channel_idIndex);
                    _tmpEpg_listCollection_1 = _collectionEpg_list.get(_tmpKey_1);
                } else {
                    _tmpEpg_listCollection_1 = null;
                }
                final ArrayList<EPGModel> _tmpEpg_list;
                _tmpEpg_list = _tmpEpg_listCollection_1 != null ? _tmpEpg_listCollection_1 : new ArrayList<EPGModel>();

                LiveChannelWithEpgModel _item;
                _item = new LiveChannelWithEpgModel();
                _item.liveTVModel = _tmpLiveTVModel;
                _item.epg_list = _tmpEpg_list;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs on both a normal return and an exception.
            _cursor.close();
            _statement.release();
        }
    }
}

package app.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.AutoCompleteTextView;

import androidx.activity.e_2;

import app.auth.AuthTokenResult;
import app.auth.TokenStatus;
import app.backend.ContextBundleFactory;
import app.config.ConfigAttributes;
import app.config.ConnectionConfig;
import app.config.PolicyConfig;
import app.container.KoinApp;
import app.definitions.EagerInstance;
import app.di.ScopeContext;
import app.extras.SecondaryPresets;
import app.factory.InstanceFactory;
import app.holders.ResultHolder;
import app.imaging.BufferedImageStream;
import app.imaging.ImageSource;
import app.inject.InstanceProvider;
import app.logging.LevelLogger;
import app.loglevel.LogLevel;
import app.messages.Session;
import app.options.OptionValue;
import app.pool.BufferPool;
import app.presets.PrimaryPresets;
import app.report.SignalRecord;
import app.room.LimiterNotice;
import app.selection.SelectionChooser;
import app.sqlite.SqlStatement;
import app.statements.DaoStatement;
import app.stream.ImageDataStream;
import app.support.CreationContext;
import app.support.DaoAdapter;
import app.time.TimeSource;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.data.m_2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The three slots hold different types depending on which constructor built the object, and each
 * method casts them to the types it expects, so a method called on the wrong kind of holder fails
 * with ClassCastException.
 */
public class ProxyHolder
        implements ImageSource, InstanceFactory {
    public Object first;
    public Object second;
    public Object third;

    @Override
    public final Bitmap decodeImage(BitmapFactory.Options options) {
        m_2 rewinder = (m_2) this.first;
        BufferedImageStream influenceSchemeVector = (BufferedImageStream) rewinder.b;
        // The shared stream is reset before every read so each decode or header probe starts from
        // the beginning of the buffered data.
        influenceSchemeVector.reset();
        return BitmapFactory.decodeStream(influenceSchemeVector, null, options);
    }

    @Override
    public final ImageHeaderParser$ImageType readImageType() throws IOException {
        List list = (List) this.third;
        m_2 rewinder = (m_2) this.first;
        BufferedImageStream influenceSchemeVector = (BufferedImageStream) rewinder.b;
        influenceSchemeVector.reset();
        return Session.getImageType((BufferPool) this.second, influenceSchemeVector, list);
    }

    @Override
    public final void rewind() {
        m_2 rewinder = (m_2) this.first;
        BufferedImageStream influenceSchemeVector = (BufferedImageStream) rewinder.b;
        synchronized (influenceSchemeVector) {
            // Raising the mark limit to the full buffer length lets later reset calls return to
            // the start after the buffer has been read through.
            influenceSchemeVector.markLimit = influenceSchemeVector.buffer.length;
        }
    }

    public final ConnectionConfig buildConfig() {
        return new ConnectionConfig((List) this.first, (ConfigAttributes) this.second, (PolicyConfig) this.third);
    }

    /**
     * The expiration timestamp is required; a null value throws before any token is built.
     */
    public final AuthTokenResult buildToken() {
        String str = "";
        if (((Long) this.second) == null) {
            str = " tokenExpirationTimestamp";
        }
        if (!str.isEmpty())
            throw new IllegalStateException("Missing required properties:".concat(str));
        return new AuthTokenResult((String) this.first, (Long) this.second, (TokenStatus) this.third);
    }

    @Override
    public final int readOrientation() throws IOException {
        List list = (List) this.third;
        m_2 rewinder = (m_2) this.first;
        BufferedImageStream influenceSchemeVector = (BufferedImageStream) rewinder.b;
        influenceSchemeVector.reset();
        return Session.getOrientation((BufferPool) this.second, influenceSchemeVector, list);
    }

    /**
     * Every missing field is appended, so the message lists all of them, for example "Missing
     * required properties: name code".
     */
    public final SignalRecord buildRecord() {
        String str = "";
        if (((String) this.first) == null) {
            str = " name";
        }
        if (((String) this.second) == null) {
            str = str.concat(" code");
        }
        if (((Long) this.third) == null) {
            str = e_2.o(str, " address");
        }
        if (!str.isEmpty())
            throw new IllegalStateException("Missing required properties:".concat(str));
        return new SignalRecord((String) this.first, (String) this.second, (Long) this.third);
    }

    @Override
    public final Object get() {
        Context context = (Context) ((InstanceProvider) this.first).get();
        TimeSource firstClock = (TimeSource) ((InstanceProvider) this.second).get();
        TimeSource secondClock = (TimeSource) ((InstanceProvider) this.third).get();
        return new ContextBundleFactory(context, firstClock, secondClock);
    }

    /**
     * The update runs inside its own transaction; endTransaction always runs, and the statement
     * always goes back to its holder, even when the update throws.
     */
    public final void runInTransaction() {
        ((LimiterNotice) this.first).assertNotMainThread();
        SqlStatement statement = ((ResultHolder) this.third).acquire();
        try {
            ((LimiterNotice) this.first).beginTransaction();
            try {
                statement.executeUpdateDelete();
                ((LimiterNotice) this.first).setTransactionSuccessful();
            } finally {
                ((LimiterNotice) this.first).endTransaction();
            }
        } finally {
            ((ResultHolder) this.third).release(statement);
        }
    }

    /**
     * Each eager definition is created once against the root scope, and the set is cleared
     * afterwards so a second call creates nothing.
     */
    public final void createEagerInstances() {
        HashSet hashSet = (HashSet) this.third;
        if (!hashSet.isEmpty()) {
            if (((LevelLogger) ((ScopeContext) this.first).logger).isEnabled(LogLevel.DEBUG)) {
                ((LevelLogger) ((ScopeContext) this.first).logger).log("Creating eager instances ...");
            }
            ScopeContext scope = (ScopeContext) this.first;
            CreationContext context = new CreationContext(scope, ((KoinApp) scope.registry).rootScope, null);
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((EagerInstance) it.next()).create(context);
            }
        }
        ((HashSet) this.third).clear();
    }

    public ProxyHolder(SelectionChooser selectionChooser) {
        OptionValue primary = PrimaryPresets.PRIMARY;
        OptionValue secondary = SecondaryPresets.SECONDARY;
        this.first = selectionChooser;
        this.second = primary;
        this.third = secondary;
    }

    public ProxyHolder(ScopeContext scope) {
        this.first = scope;
        this.second = new ConcurrentHashMap();
        this.third = new HashSet();
    }

    /**
     * Throws on API level 29 and above, so the reflective lookups below only happen on older
     * platform versions.
     */
    public static void ensureLegacyApi() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    public ProxyHolder(BufferPool bufferPool, ImageDataStream stream, List list) {
        com.bumptech.glide.e_2.f(bufferPool);
        this.second = bufferPool;
        com.bumptech.glide.e_2.f(list);
        this.third = list;
        this.first = new m_2(stream, bufferPool);
    }

    public ProxyHolder(LimiterNotice database) {
        this.first = database;
        this.second = new DaoAdapter(this, database, 2);
        this.third = new DaoStatement(this, database, 2);
    }

    public ProxyHolder(int i) throws NoSuchMethodException {
        // Kinds 4, 5 and 6 leave every slot null; kind 8 sets an empty list and empty attributes
        // but leaves the third slot null.
        switch (i) {
            case 4:
            case 5:
                return;
            case 6:
                break;
            case 8:
                this.first = Collections.emptyList();
                this.second = ConfigAttributes.EMPTY;
                break;
            default:
                // Slots are cleared first so that any method not found stays null rather than
                // keeping an earlier value.
                this.first = null;
                this.second = null;
                this.third = null;
                ensureLegacyApi();
                // Hidden AutoCompleteTextView methods; each one that is missing stays null
                try {
                    Method beforeTextChanged = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
                    this.first = beforeTextChanged;
                    beforeTextChanged.setAccessible(true);
                } catch (NoSuchMethodException e) {
                }
                try {
                    Method afterTextChanged = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
                    this.second = afterTextChanged;
                    afterTextChanged.setAccessible(true);
                } catch (NoSuchMethodException e2) {
                }
                try {
                    // getMethod finds public methods only, unlike the two getDeclaredMethod
                    // lookups above.
                    Method ensureImeVisible = AutoCompleteTextView.class.getMethod("ensureImeVisible", Boolean.TYPE);
                    this.third = ensureImeVisible;
                    ensureImeVisible.setAccessible(true);
                } catch (NoSuchMethodException e3) {
                }
                break;
        }
    }
}

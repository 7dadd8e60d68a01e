/*
 * Stand-in replacing Microsoft Outlook's COM automation library: the connector's native library
 * (Outlook.LIBRARY_NAME "moyocore"), for machines without Windows and Outlook.
 *
 * It implements the native methods of ComUtil, DispatchImpl, VariantImpl and the MAPI classes, and
 * plays Outlook's part with a small in-memory object model:
 *   Application  GetNamespace(any) -> Namespace
 *   Namespace    Logon, Logoff, GetDefaultFolder(OlDefaultFolders) -> Folder,
 *                GetItemFromID(EntryID[, StoreID]) -> item
 *   Folder       Items, Name
 *   Items        Count, Item(1-based index), GetFirst, GetNext, Add([OlItemType]) -> unsaved item
 *   item         EntryID, Save (puts it in its folder), Delete (takes it out)
 * Every object has Class. A property get returns what was stored (VT_EMPTY if nothing), a put stores
 * a copy, and any other method fails with DISP_E_MEMBERNOTFOUND. MAPI is not supported.
 *
 * The contacts folder (10) is filled from the UTF-8, tab-separated file named by the environment
 * variable OUTLOOK_STANDIN_DATA: a header row of property names, then one item per row; '#' lines
 * are comments. A Class column gives the item's class (default 40, a contact), an EntryID column its
 * ID (generated when absent). Without the variable the folder starts empty.
 *
 * Pointers handed to Java are handles checked on every use, so a stale one fails instead of crashing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define VT_EMPTY 0
#define VT_I4 3
#define VT_R4 4
#define VT_R8 5
#define VT_DATE 7
#define VT_BSTR 8
#define VT_DISPATCH 9
#define VT_UNKNOWN 13
#define VT_BYREF 0x4000

#define DISPATCH_METHOD 1
#define DISPATCH_PROPERTYGET 2
#define DISPATCH_PROPERTYPUT 4
#define DISPATCH_PROPERTYPUTREF 8

#define E_NOTIMPL ((int) 0x80004001)
#define E_INVALIDARG ((int) 0x80070057)
#define DISP_E_MEMBERNOTFOUND ((int) 0x80020003)
#define DISP_E_TYPEMISMATCH ((int) 0x80020005)
#define DISP_E_BADINDEX ((int) 0x8002000B)
#define DISP_E_BADPARAMCOUNT ((int) 0x8002000E)
#define REGDB_E_CLASSNOTREG ((int) 0x80040154)
#define MAPI_E_NOT_FOUND ((int) 0x8004010F)
#define STG_E_FILENOTFOUND ((int) 0x80030002)
#define RPC_E_DISCONNECTED ((int) 0x80010108)

enum { OBJ = 1, VAR };                      /* what a handle names */
enum { APP, NS, FOLDER, ITEMS, ITEM };      /* object kinds */

typedef struct var { int vt; jlong n; double d; jchar *s; jsize len; } var;

typedef struct prop { int id; var v; struct prop *next; } prop;

typedef struct obj {
	jlong h;
	int kind, cls, num;       /* num: a folder's OlDefaultFolders, an Items' default OlItemType */
	int refs, nkids, cursor;
	struct obj *parent;       /* an item's Items, not counted */
	struct obj **kids;        /* counted: Application/Namespace/Folder children, Items members */
	prop *props;
} obj;

typedef struct { void *p; int what, nextfree; unsigned gen; } slot;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static slot *slots;
static int nslots, freeslot = -1;
static struct { jchar *s; jsize len; } *names;
static int nnames;
static obj *app;
static unsigned long long lastid;

/* ---- handles ---- */

static jlong handle_new(void *p, int what)
{
	int i = freeslot;
	if (i >= 0) {
		freeslot = slots[i].nextfree;
	} else {
		slots = realloc(slots, (nslots + 1) * sizeof *slots);
		slots[i = nslots++].gen = 0;
	}
	slots[i].p = p;
	slots[i].what = what;
	slots[i].gen++;
	return (jlong) slots[i].gen << 32 | (jlong) (i + 1);
}

static void *handle_get(jlong h, int what)
{
	jlong i = (h & 0xffffffff) - 1;
	if (i < 0 || i >= nslots || slots[i].what != what || slots[i].gen != (unsigned) (h >> 32))
		return NULL;
	return slots[i].p;
}

static void handle_free(jlong h)
{
	int i = (int) (h & 0xffffffff) - 1;
	slots[i].what = 0;
	slots[i].nextfree = freeslot;
	freeslot = i;
}

/* ---- errors ---- */

static const char *message(int hr)
{
	switch (hr) {
	case DISP_E_MEMBERNOTFOUND: return "Unknown member";
	case DISP_E_TYPEMISMATCH: return "Type mismatch";
	case DISP_E_BADINDEX: return "Invalid index";
	case DISP_E_BADPARAMCOUNT: return "Invalid number of parameters";
	case MAPI_E_NOT_FOUND: return "The item could not be found";
	case REGDB_E_CLASSNOTREG: return "Class not registered";
	case STG_E_FILENOTFOUND: return "Cannot read the data file named by OUTLOOK_STANDIN_DATA";
	case RPC_E_DISCONNECTED: return "The object has been released";
	case E_NOTIMPL: return "MAPI is not supported by the Outlook stand-in";
	default: return "Invalid argument";
	}
}

/* Throws ComponentObjectModelException(message, hr), naming member id first when it is >= 0. */
static void throw_com(JNIEnv *env, int hr, int id)
{
	const char *m = message(hr);
	jsize n = 0, len = strlen(m) + (id >= 0 ? names[id].len + 2 : 0);
	jchar *buf = malloc(len * sizeof(jchar) + 1);
	if (id >= 0) {
		memcpy(buf, names[id].s, names[id].len * sizeof(jchar));
		n = names[id].len;
		buf[n++] = ':';
		buf[n++] = ' ';
	}
	while (*m)
		buf[n++] = *m++;
	jclass cls = (*env)->FindClass(env, "com/garrelio/connector/com/ComponentObjectModelException");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;I)V");
	jstring s = (*env)->NewString(env, buf, n);
	free(buf);
	(*env)->Throw(env, (*env)->NewObject(env, cls, init, s, hr));
}

/* ---- names ---- */

static int fold(jchar c)
{
	return c >= 'A' && c <= 'Z' ? c + 32 : c;
}

/* Member names are matched without regard to case, and every new name gets an ID. */
static int intern(const jchar *s, jsize len)
{
	int i;
	jsize j;
	for (i = 0; i < nnames; i++) {
		for (j = 0; names[i].len == len && j < len && fold(names[i].s[j]) == fold(s[j]); j++)
			;
		if (j == len && names[i].len == len)
			return i;
	}
	names = realloc(names, (nnames + 1) * sizeof *names);
	names[nnames].s = malloc(len * sizeof(jchar) + 1);
	memcpy(names[nnames].s, s, len * sizeof(jchar));
	names[nnames].len = len;
	return nnames++;
}

static int is(int id, const char *ascii)
{
	jsize j, len = strlen(ascii);
	if (names[id].len != len)
		return 0;
	for (j = 0; j < len && fold(names[id].s[j]) == fold(ascii[j]); j++)
		;
	return j == len;
}

/* Decodes UTF-8 into out, which has room for strlen(u) units; returns the length. */
static jsize utf16(const char *u, jchar *out)
{
	const unsigned char *p = (const unsigned char *) u;
	jsize n = 0;
	while (*p) {
		unsigned c = *p++, extra = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
		if (extra)
			c &= 0x3F >> extra;
		while (extra-- && (*p & 0xC0) == 0x80)
			c = c << 6 | (*p++ & 0x3F);
		if (c >= 0x10000) {
			c -= 0x10000;
			out[n++] = 0xD800 | c >> 10;
			c = 0xDC00 | (c & 0x3FF);
		}
		out[n++] = c;
	}
	return n;
}

static int intern_utf8(const char *u)
{
	jchar *buf = malloc(strlen(u) * sizeof(jchar) + 1);
	int id = intern(buf, utf16(u, buf));
	free(buf);
	return id;
}

/* ---- objects and values ---- */

static void obj_release(obj *o);

static void var_clear(var *v)
{
	int vt = v->vt & ~VT_BYREF;
	if (vt == VT_BSTR)
		free(v->s);
	if ((vt == VT_DISPATCH || vt == VT_UNKNOWN) && handle_get(v->n, OBJ))
		obj_release(handle_get(v->n, OBJ));
	memset(v, 0, sizeof *v);
}

static void var_copy(var *to, const var *from)
{
	int vt = from->vt & ~VT_BYREF;
	*to = *from;
	if (vt == VT_BSTR && from->s) {
		to->s = malloc(from->len * sizeof(jchar) + 1);
		memcpy(to->s, from->s, from->len * sizeof(jchar));
	}
	if ((vt == VT_DISPATCH || vt == VT_UNKNOWN) && handle_get(from->n, OBJ))
		((obj *) handle_get(from->n, OBJ))->refs++;
}

static void obj_release(obj *o)
{
	int i;
	if (--o->refs > 0)
		return;
	while (o->props) {
		prop *p = o->props;
		o->props = p->next;
		var_clear(&p->v);
		free(p);
	}
	for (i = 0; i < o->nkids; i++)
		obj_release(o->kids[i]);
	free(o->kids);
	handle_free(o->h);
	free(o);
}

static void kid_add(obj *owner, obj *o)
{
	owner->kids = realloc(owner->kids, (owner->nkids + 1) * sizeof *owner->kids);
	owner->kids[owner->nkids++] = o;
	o->refs++;
	o->parent = owner;
}

static obj *obj_new(int kind, int cls, obj *owner)
{
	obj *o = calloc(1, sizeof *o);
	o->h = handle_new(o, OBJ);
	o->kind = kind;
	o->cls = cls;
	if (owner)
		kid_add(owner, o);
	return o;
}

static var *prop_var(obj *o, int id)
{
	prop *p;
	for (p = o->props; p && p->id != id; p = p->next)
		;
	if (!p) {
		p = calloc(1, sizeof *p);
		p->id = id;
		p->next = o->props;
		o->props = p;
	}
	return &p->v;
}

static prop *prop_find(obj *o, int id)
{
	prop *p;
	for (p = o->props; p && p->id != id; p = p->next)
		;
	return p;
}

static void set_str(obj *o, int id, const char *utf8)
{
	var *v = prop_var(o, id);
	var_clear(v);
	v->vt = VT_BSTR;
	v->s = malloc(strlen(utf8) * sizeof(jchar) + 1);
	v->len = utf16(utf8, v->s);
}

static void set_entry_id(obj *o)
{
	char id[33];
	sprintf(id, "00000000%024llX", ++lastid);
	set_str(o, intern_utf8("EntryID"), id);
}

static int ret_obj(var *r, obj *o)
{
	r->vt = VT_DISPATCH;
	r->n = o->h;
	o->refs++;
	return 0;
}

static int ret_i4(var *r, int i)
{
	r->vt = VT_I4;
	r->n = i;
	return 0;
}

static int arg_int(var *v, int *i)
{
	int vt = v->vt & ~VT_BYREF;
	if (vt == VT_R4 || vt == VT_R8 || vt == VT_DATE)
		*i = (int) v->d;
	else if (vt == VT_BSTR || vt == VT_DISPATCH || vt == VT_UNKNOWN)
		return DISP_E_TYPEMISMATCH;
	else
		*i = (int) v->n;
	return 0;
}

/* ---- the Outlook model ---- */

static const struct { int num, itemtype; const char *name; } folders[] = {
	{ 3, 0, "Deleted Items" }, { 4, 0, "Outbox" }, { 5, 0, "Sent Items" }, { 6, 0, "Inbox" },
	{ 9, 1, "Calendar" }, { 10, 2, "Contacts" }, { 11, 4, "Journal" }, { 12, 5, "Notes" },
	{ 13, 3, "Tasks" }, { 16, 0, "Drafts" },
};

/* OlObjectClass of a new item, by OlItemType */
static const int item_class[] = { 43, 26, 40, 48, 42, 44, 45, 69 };

/* Cuts the next tab-separated column off *rest; "" when there are no more. */
static char *cut(char **rest)
{
	char *col = *rest ? *rest : (char *) "", *tab = *rest ? strchr(*rest, '\t') : NULL;
	if (tab)
		*tab = 0;
	*rest = tab ? tab + 1 : NULL;
	return col;
}

/* Fills contacts from the data file: a header row of property names, then one item per row. */
static void load(FILE *f, obj *contacts)
{
	char *line = NULL, *rest, *col;
	size_t size = 0;
	int ids[256], ncols = -1, i;
	while (getline(&line, &size, f) >= 0) {
		line[strcspn(line, "\r\n")] = 0;
		rest = line + (strncmp(line, "\xEF\xBB\xBF", 3) ? 0 : 3);
		if (!*rest || *rest == '#')
			continue;
		if (ncols < 0) {
			for (ncols = 0; rest && ncols < 256; ncols++)
				ids[ncols] = intern_utf8(cut(&rest));
			continue;
		}
		obj *item = obj_new(ITEM, 40, contacts);
		for (i = 0; i < ncols; i++) {
			col = cut(&rest);
			if (is(ids[i], "Class"))
				item->cls = *col ? atoi(col) : 40;
			else
				set_str(item, ids[i], col);
		}
		if (!prop_find(item, intern_utf8("EntryID")))
			set_entry_id(item);
	}
	free(line);
}

/* Starts Outlook: the Application, its MAPI namespace and the default folders. */
static int start(void)
{
	const char *path = getenv("OUTLOOK_STANDIN_DATA");
	FILE *f = path ? fopen(path, "r") : NULL;
	size_t i;
	if (path && !f)
		return STG_E_FILENOTFOUND;
	app = obj_new(APP, 0, NULL);
	app->refs++;                              /* Outlook runs for the life of the process */
	obj *ns = obj_new(NS, 1, app);
	for (i = 0; i < sizeof folders / sizeof *folders; i++) {
		obj *folder = obj_new(FOLDER, 2, ns);
		folder->num = folders[i].num;
		set_str(folder, intern_utf8("Name"), folders[i].name);
		obj *items = obj_new(ITEMS, 16, folder);
		items->num = folders[i].itemtype;
		if (folder->num == 10 && f)
			load(f, items);
	}
	if (f)
		fclose(f);
	return 0;
}

static obj *find_item(obj *ns, var *entry_id)
{
	int i, j, id = intern_utf8("EntryID");
	for (i = 0; i < ns->nkids; i++) {
		obj *items = ns->kids[i]->kids[0];
		for (j = 0; j < items->nkids; j++) {
			prop *p = prop_find(items->kids[j], id);
			if (p && p->v.len == entry_id->len
					&& !memcmp(p->v.s, entry_id->s, entry_id->len * sizeof(jchar)))
				return items->kids[j];
		}
	}
	return NULL;
}

/* Invokes member id of o; returns an HRESULT, the result in r. */
static int call(obj *o, int id, int flags, int argc, var **argv, var *r)
{
	int i, n, hr;
	obj *item;
	if (flags & (DISPATCH_PROPERTYPUT | DISPATCH_PROPERTYPUTREF)) {
		if (argc < 1)
			return DISP_E_BADPARAMCOUNT;
		var *v = prop_var(o, id);
		var_clear(v);
		var_copy(v, argv[argc - 1]);
		return 0;
	}
	if (is(id, "Class"))
		return ret_i4(r, o->cls);
	if (o->kind == FOLDER && is(id, "Items"))
		return ret_obj(r, o->kids[0]);
	if (o->kind == ITEMS && is(id, "Count"))
		return ret_i4(r, o->nkids);
	if (!(flags & DISPATCH_METHOD)) {
		prop *p = prop_find(o, id);
		if (p)
			var_copy(r, &p->v);
		return 0;
	}
	if (o->kind == APP && is(id, "GetNamespace"))
		return ret_obj(r, o->kids[0]);
	if (o->kind == NS && (is(id, "Logon") || is(id, "Logoff")))
		return 0;
	if (o->kind == NS && is(id, "GetDefaultFolder")) {
		if (argc < 1)
			return DISP_E_BADPARAMCOUNT;
		if ((hr = arg_int(argv[0], &n)))
			return hr;
		for (i = 0; i < o->nkids; i++)
			if (o->kids[i]->num == n)
				return ret_obj(r, o->kids[i]);
		return E_INVALIDARG;
	}
	if (o->kind == NS && is(id, "GetItemFromID")) {
		if (argc < 1)
			return DISP_E_BADPARAMCOUNT;
		if ((argv[0]->vt & ~VT_BYREF) != VT_BSTR)
			return DISP_E_TYPEMISMATCH;
		return (item = find_item(o, argv[0])) ? ret_obj(r, item) : MAPI_E_NOT_FOUND;
	}
	if (o->kind == ITEMS && is(id, "Item")) {
		if (argc < 1)
			return DISP_E_BADPARAMCOUNT;
		if ((hr = arg_int(argv[0], &n)))
			return hr;
		return n >= 1 && n <= o->nkids ? ret_obj(r, o->kids[n - 1]) : DISP_E_BADINDEX;
	}
	if (o->kind == ITEMS && is(id, "GetFirst"))
		return (o->cursor = 0) < o->nkids ? ret_obj(r, o->kids[0]) : 0;
	if (o->kind == ITEMS && is(id, "GetNext"))
		return ++o->cursor < o->nkids ? ret_obj(r, o->kids[o->cursor]) : 0;
	if (o->kind == ITEMS && is(id, "Add")) {
		n = o->num;
		if (argc > 0 && (hr = arg_int(argv[0], &n)))
			return hr;
		if (n < 0 || n > 7)
			return E_INVALIDARG;
		item = obj_new(ITEM, item_class[n], NULL);
		item->parent = o;                 /* joins the folder when saved */
		set_entry_id(item);
		return ret_obj(r, item);
	}
	if (o->kind == ITEM && (is(id, "Save") || is(id, "Delete"))) {
		obj *items = o->parent;
		for (i = 0; items && i < items->nkids && items->kids[i] != o; i++)
			;
		if (is(id, "Save")) {
			if (items && i == items->nkids)
				kid_add(items, o);
		} else {
			o->parent = NULL;
			if (items && i < items->nkids) {
				memmove(items->kids + i, items->kids + i + 1, (--items->nkids - i) * sizeof(obj *));
				obj_release(o);
			}
		}
		return 0;
	}
	return DISP_E_MEMBERNOTFOUND;
}

static var *var_get(JNIEnv *env, jlong h)
{
	var *v = handle_get(h, VAR);
	if (!v)
		throw_com(env, RPC_E_DISCONNECTED, -1);
	return v;
}

/* ---- ComUtil: there is no COM apartment to set up ---- */

JNIEXPORT void JNICALL Java_com_garrelio_connector_com_ComUtil_initializeImpl_11(JNIEnv *env, jclass cls, jint model)
{
}

JNIEXPORT void JNICALL Java_com_garrelio_connector_com_ComUtil_uninitializeImpl(JNIEnv *env, jclass cls)
{
}

/* ---- DispatchImpl ---- */

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_DispatchImpl_createDispatch(JNIEnv *env, jobject self, jstring progId)
{
	const char *p = (*env)->GetStringUTFChars(env, progId, NULL);
	int hr = strcasecmp(p, "Outlook.Application") ? REGDB_E_CLASSNOTREG : 0;
	jlong h = 0;
	(*env)->ReleaseStringUTFChars(env, progId, p);
	pthread_mutex_lock(&lock);
	if (!hr && !app)
		hr = start();
	if (hr)
		throw_com(env, hr, -1);
	else
		app->refs++, h = app->h;
	pthread_mutex_unlock(&lock);
	return h;
}

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_DispatchImpl_queryInterfaceImpl(JNIEnv *env, jobject self, jlong ptr, jstring iid)
{
	const char *p = (*env)->GetStringUTFChars(env, iid, NULL);
	int known = !strcasecmp(p, "{00020400-0000-0000-C000-000000000046}")   /* IDispatch */
			|| !strcasecmp(p, "{00000000-0000-0000-C000-000000000046}");    /* IUnknown */
	jlong h = 0;
	(*env)->ReleaseStringUTFChars(env, iid, p);
	pthread_mutex_lock(&lock);
	obj *o = handle_get(ptr, OBJ);
	if (o && known)
		o->refs++, h = ptr;
	pthread_mutex_unlock(&lock);
	return h;
}

JNIEXPORT jintArray JNICALL Java_com_garrelio_connector_com_DispatchImpl_getIdsOfNamesImpl(JNIEnv *env, jobject self, jlong ptr, jint lcid, jobjectArray members)
{
	jsize n = (*env)->GetArrayLength(env, members), i;
	jintArray ids = (*env)->NewIntArray(env, n);
	for (i = 0; i < n; i++) {
		jstring s = (*env)->GetObjectArrayElement(env, members, i);
		jsize len = (*env)->GetStringLength(env, s);
		jchar *buf = malloc(len * sizeof(jchar) + 1);
		(*env)->GetStringRegion(env, s, 0, len, buf);
		pthread_mutex_lock(&lock);
		jint id = intern(buf, len);
		pthread_mutex_unlock(&lock);
		(*env)->SetIntArrayRegion(env, ids, i, 1, &id);
		(*env)->DeleteLocalRef(env, s);
		free(buf);
	}
	return ids;
}

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_DispatchImpl_invokeImpl(JNIEnv *env, jobject self, jlong ptr, jint id, jint lcid, jint flags, jobjectArray params)
{
	jsize argc = params ? (*env)->GetArrayLength(env, params) : 0, i;
	jlong *hs = malloc(argc * sizeof(jlong) + 1), h = 0;
	var **argv = malloc(argc * sizeof(var *) + 1);
	var r = { 0 };
	int hr = 0;
	if (argc) {
		jclass variant = (*env)->FindClass(env, "com/garrelio/connector/com/Variant");
		jmethodID getPointer = (*env)->GetMethodID(env, variant, "getPointer", "()J");
		for (i = 0; i < argc && !(*env)->ExceptionCheck(env); i++) {
			jobject v = (*env)->GetObjectArrayElement(env, params, i);
			hs[i] = (*env)->CallLongMethod(env, v, getPointer);
			(*env)->DeleteLocalRef(env, v);
		}
	}
	pthread_mutex_lock(&lock);
	obj *o = handle_get(ptr, OBJ);
	if ((*env)->ExceptionCheck(env))
		hr = -1;                          /* getPointer threw */
	else if (!o)
		hr = RPC_E_DISCONNECTED;
	for (i = 0; !hr && i < argc; i++)
		if (!(argv[i] = handle_get(hs[i], VAR)))
			hr = E_INVALIDARG;
	if (!hr)
		hr = id >= 0 && id < nnames ? call(o, id, flags, argc, argv, &r) : DISP_E_MEMBERNOTFOUND;
	if (hr && hr != -1)
		throw_com(env, hr, id >= 0 && id < nnames ? id : -1);
	else if (!hr && !(flags & (DISPATCH_PROPERTYPUT | DISPATCH_PROPERTYPUTREF))) {
		var *v = malloc(sizeof *v);
		*v = r;
		h = handle_new(v, VAR);
	}
	pthread_mutex_unlock(&lock);
	free(hs);
	free(argv);
	return h;
}

JNIEXPORT void JNICALL Java_com_garrelio_connector_com_DispatchImpl_releaseImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	obj *o = handle_get(ptr, OBJ);
	if (o)
		obj_release(o);
	pthread_mutex_unlock(&lock);
}

/* ---- VariantImpl ---- */

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_VariantImpl_allocImpl(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	jlong h = handle_new(calloc(1, sizeof(var)), VAR);
	pthread_mutex_unlock(&lock);
	return h;
}

JNIEXPORT void JNICALL Java_com_garrelio_connector_com_VariantImpl_releaseImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	var *v = handle_get(ptr, VAR);
	if (v) {
		var_clear(v);
		handle_free(ptr);
		free(v);
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_garrelio_connector_com_VariantImpl_getTypeImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	var *v = var_get(env, ptr);
	jint vt = v ? v->vt : 0;
	pthread_mutex_unlock(&lock);
	return vt;
}

JNIEXPORT void JNICALL Java_com_garrelio_connector_com_VariantImpl_setImpl(JNIEnv *env, jclass cls, jlong ptr, jint vt, jlong n, jdouble d, jstring s)
{
	jsize len = s ? (*env)->GetStringLength(env, s) : 0;
	jchar *buf = s ? malloc(len * sizeof(jchar) + 1) : NULL;
	if (s)
		(*env)->GetStringRegion(env, s, 0, len, buf);
	pthread_mutex_lock(&lock);
	var *v = var_get(env, ptr);
	obj *o = (vt & ~VT_BYREF) == VT_DISPATCH && n ? handle_get(n, OBJ) : NULL;
	if (v && (vt & ~VT_BYREF) == VT_DISPATCH && n && !o) {
		throw_com(env, RPC_E_DISCONNECTED, -1);
	} else if (v) {
		var_clear(v);
		v->vt = vt;
		v->n = n;
		v->d = d;
		v->s = buf;
		v->len = len;
		buf = NULL;
		if (o)
			o->refs++;
	}
	pthread_mutex_unlock(&lock);
	free(buf);
}

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_VariantImpl_getLongImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	var *v = var_get(env, ptr);
	jlong n = v ? v->n : 0;
	pthread_mutex_unlock(&lock);
	return n;
}

JNIEXPORT jdouble JNICALL Java_com_garrelio_connector_com_VariantImpl_getDoubleImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	var *v = var_get(env, ptr);
	jdouble d = v ? v->d : 0;
	pthread_mutex_unlock(&lock);
	return d;
}

JNIEXPORT jstring JNICALL Java_com_garrelio_connector_com_VariantImpl_getStringImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	var *v = var_get(env, ptr);
	jstring s = v && (v->vt & ~VT_BYREF) == VT_BSTR && v->s ? (*env)->NewString(env, v->s, v->len) : NULL;
	pthread_mutex_unlock(&lock);
	return s;
}

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_VariantImpl_getInterfaceImpl(JNIEnv *env, jclass cls, jlong ptr)
{
	pthread_mutex_lock(&lock);
	var *v = var_get(env, ptr);
	int vt = v ? v->vt & ~VT_BYREF : 0;
	obj *o = vt == VT_DISPATCH || vt == VT_UNKNOWN ? handle_get(v->n, OBJ) : NULL;
	if (o)
		o->refs++;
	pthread_mutex_unlock(&lock);
	return o ? o->h : 0;
}

/* ---- MAPI: not supported ---- */

#define NO_MAPI { throw_com(env, E_NOTIMPL, -1); return 0; }
#define NO_MAPI_VOID { throw_com(env, E_NOTIMPL, -1); }

JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_MapiManager_initializeImpl(JNIEnv *env, jobject self) NO_MAPI
JNIEXPORT void JNICALL Java_com_garrelio_connector_com_MapiManager_uninitializeImpl(JNIEnv *env, jobject self, jlong session) NO_MAPI_VOID
JNIEXPORT jint JNICALL Java_com_garrelio_connector_com_MapiPropImpl_getIdFromNameImpl__JJLjava_lang_String_2(JNIEnv *env, jobject self, jlong session, jlong prop, jstring name) NO_MAPI
JNIEXPORT jint JNICALL Java_com_garrelio_connector_com_MapiPropImpl_getIdFromNameImpl__JJ_3BI(JNIEnv *env, jobject self, jlong session, jlong prop, jbyteArray guid, jint lid) NO_MAPI
JNIEXPORT jstring JNICALL Java_com_garrelio_connector_com_MapiPropImpl_getNameFromIdImpl(JNIEnv *env, jobject self, jlong session, jlong prop, jint tag) NO_MAPI
JNIEXPORT void JNICALL Java_com_garrelio_connector_com_MapiPropImpl_setPropertyImpl(JNIEnv *env, jobject self, jlong session, jlong prop, jint tag, jlong value) NO_MAPI_VOID
JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_MapiPropImpl_getPropertyImpl(JNIEnv *env, jobject self, jlong session, jlong prop, jint tag) NO_MAPI
JNIEXPORT void JNICALL Java_com_garrelio_connector_com_MapiPropImpl_releaseImpl(JNIEnv *env, jobject self, jlong session, jlong prop) NO_MAPI_VOID
JNIEXPORT jlong JNICALL Java_com_garrelio_connector_com_MapiPropertyValueImpl_createPropertyValue(JNIEnv *env, jobject self) NO_MAPI
JNIEXPORT jstring JNICALL Java_com_garrelio_connector_com_MapiPropertyValueImpl_getStringImpl(JNIEnv *env, jobject self, jlong value) NO_MAPI
JNIEXPORT void JNICALL Java_com_garrelio_connector_com_MapiPropertyValueImpl_setStringImpl(JNIEnv *env, jobject self, jlong value, jstring s) NO_MAPI_VOID
JNIEXPORT jint JNICALL Java_com_garrelio_connector_com_MapiPropertyValueImpl_getIntImpl(JNIEnv *env, jobject self, jlong value) NO_MAPI
JNIEXPORT void JNICALL Java_com_garrelio_connector_com_MapiPropertyValueImpl_setIntImpl(JNIEnv *env, jobject self, jlong value, jint i) NO_MAPI_VOID
JNIEXPORT void JNICALL Java_com_garrelio_connector_com_MapiPropertyValueImpl_releaseImpl(JNIEnv *env, jobject self, jlong session, jlong value) NO_MAPI_VOID

/*
 * Stand-in replacing the macOS address book connector (libJavaMacAddressBookConnector), which reads
 * the Mac address book; these machines have none.
 *
 * It returns the people in the UTF-8 text file named by the environment variable
 * MAC_ADDRESSBOOK_DATA: one person per line, tab-separated: email, full name, company, phone.
 * Empty lines and lines starting with '#' are skipped. Records are joined by "-!::!-" and fields by
 * "-!:!-", as JavaMacAddressBook parses them; an empty or missing field is sent as " ", because
 * String.split drops trailing empty fields.
 * A file with no people is an empty address book: "" is returned, which JavaMacAddressBook cannot
 * parse (ArrayIndexOutOfBoundsException). An unset variable or a file that cannot be read throws
 * IllegalStateException.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct buf { char *s; size_t len, cap; };

static void append(struct buf *b, const char *s, size_t n) {
	if (b->len + n + 1 > b->cap) {
		b->cap = (b->len + n + 1) * 2;
		b->s = realloc(b->s, b->cap);
	}
	memcpy(b->s + b->len, s, n);
	b->len += n;
	b->s[b->len] = '\0';
}

JNIEXPORT jstring JNICALL Java_com_raldario_JavaMacAddressBook_JavaMacAddressBook_getAllAddressesFromMacAddressBook_1native(JNIEnv *env, jclass cls) {
	const char *path = getenv("MAC_ADDRESSBOOK_DATA");
	struct buf b = { NULL, 0, 0 };
	char *line = NULL;
	size_t size = 0;
	FILE *f;
	jstring result;

	if (path == NULL || (f = fopen(path, "r")) == NULL) {
		char msg[4200];
		snprintf(msg, sizeof msg, "Cannot read the data file named by MAC_ADDRESSBOOK_DATA (%s)", path ? path : "not set");
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), msg);
		return NULL;
	}
	append(&b, "", 0);
	while (getline(&line, &size, f) != -1) {
		char *field = line;
		int i;
		line[strcspn(line, "\r\n")] = '\0';
		if (line[0] == '\0' || line[0] == '#')
			continue;
		if (b.len > 0)
			append(&b, "-!::!-", 6);
		for (i = 0; i < 4; i++) {
			size_t n = field ? strcspn(field, "\t") : 0;
			if (i > 0)
				append(&b, "-!:!-", 5);
			append(&b, n > 0 ? field : " ", n > 0 ? n : 1);
			field = (field && field[n] == '\t') ? field + n + 1 : NULL;
		}
	}
	free(line);
	fclose(f);
	result = (*env)->NewStringUTF(env, b.s);
	free(b.s);
	return result;
}

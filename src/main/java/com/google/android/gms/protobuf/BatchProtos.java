/*
 * Defines six nested protocol buffer nano messages that form one tree. A Batch holds a version
 * plus repeated Group and Record messages. A Group carries one Entry, a Record carries repeated
 * Entry messages and an Info, and an Entry carries one Options and one Info. Every constructor
 * calls clear, which resets each field to null or to a shared empty array. writeTo and
 * computeSerializedSize visit the set fields in the same field-number order, and mergeFrom reads
 * tags until end of input: it overwrites scalars, merges into nested messages it already holds,
 * and appends to repeated arrays.
 */
package com.google.android.gms.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The message classes are nested in an interface, so each one is implicitly public and static and
 * is used as BatchProtos.Info, BatchProtos.Batch and so on.
 */
public interface BatchProtos {
    /**
     * Leaf message with five optional scalar fields, each null until it is assigned or parsed;
     * Entry embeds it as field 2 and Record as field 5.
     */
    public final class Info extends MessageNano {
        /**
         * Written as int32 field 1. mergeFrom only stores 0 through 4, so a parsed value is null
         * or in that range, though code may assign any Integer directly.
         */
        public Integer kind;
        public String name = null;
        public Boolean flag = null;
        public String summary = null;
        public String title = null;

        public Info() {
            clear();
        }

        /**
         * Resets every field to null and marks the cached size stale, so the instance can be
         * reused for a fresh parse; returns this so calls can be chained.
         */
        public Info clear() {
            this.kind = null;
            this.flag = null;
            this.name = null;
            this.title = null;
            this.summary = null;
            // -1 tells the MessageNano base that any cached serialized size no longer matches the
            // fields and must be recomputed before use.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field-number order: kind (1), flag (2), name (3), title
            // (4), summary (5). A null field writes nothing, so an unset field and an absent one
            // look the same on the wire.
            if (this.kind != null) {
                output.writeInt32(1, this.kind.intValue());
            }
            if (this.flag != null) {
                output.writeBool(2, this.flag.booleanValue());
            }
            if (this.name != null) {
                output.writeString(3, this.name);
            }
            if (this.title != null) {
                output.writeString(4, this.title);
            }
            if (this.summary != null) {
                output.writeString(5, this.summary);
            }
            // The base class contribution is appended after the known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo branch for branch: each field writeTo emits adds its tag plus
            // value size here. Otherwise the length prefix written when this message is nested
            // would not match the bytes that follow it.
            int size = super.computeSerializedSize();
            if (this.kind != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind.intValue());
            }
            if (this.flag != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.flag.booleanValue());
            }
            if (this.name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (this.title != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (this.summary != null) {
                return size + CodedOutputByteBufferNano.computeStringSize(5, this.summary);
            }
            return size;
        }

        @Override
        public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // The tag is the field number shifted left by three plus the wire type, and 0
                // means end of input. For example, 8 is field 1 as a varint, and 26 is field 3 as
                // a length-delimited value.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Only the known kinds are kept; other values are skipped.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // A value outside 0 to 4 falls to the default branch and changes
                                // nothing, so an earlier kind read from the same input stays in
                                // place.
                                this.kind = Integer.valueOf(value);
                                // continue restarts the outer while loop, so control never falls
                                // through into case 16.
                                continue;
                            default:
                                continue;
                        }
                    case 16:
                        // If field 2 appears more than once, each read overwrites the last one,
                        // and the final value wins; the string fields below behave the same way.
                        this.flag = Boolean.valueOf(input.readBool());
                        break;
                    case 26:
                        this.name = input.readString();
                        break;
                    case 34:
                        this.title = input.readString();
                        break;
                    case 42:
                        this.summary = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped rather than stored, so they are not written
                        // back by writeTo. A false return, which signals an end-group tag, ends
                        // parsing of this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            // z stays true when o is this same instance. The first four fields return false on a
            // mismatch, and the last field only clears z.
            boolean z = true;
            if (o != this) {
                if (!(o instanceof Info)) {
                    z = false;
                } else {
                    Info other = (Info) o;
                    if (this.kind == null) {
                        if (other.kind != null) {
                            return false;
                        }
                    } else if (!this.kind.equals(other.kind)) {
                        return false;
                    }
                    if (this.flag == null) {
                        if (other.flag != null) {
                            return false;
                        }
                    } else if (!this.flag.equals(other.flag)) {
                        return false;
                    }
                    if (this.name == null) {
                        if (other.name != null) {
                            return false;
                        }
                    } else if (!this.name.equals(other.name)) {
                        return false;
                    }
                    if (this.title == null) {
                        if (other.title != null) {
                            return false;
                        }
                    } else if (!this.title.equals(other.title)) {
                        return false;
                    }
                    if (this.summary == null) {
                        if (other.summary != null) {
                            z = false;
                        }
                    } else if (!this.summary.equals(other.summary)) {
                        z = false;
                    }
                }
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Starts from (classHash + 527) * 31. Each field, in field-number order, adds its hash
            // or 0 and multiplies by 31; summary is added last without a multiply. With only kind
            // = 2 set, the result is (start + 2) * 31^4.
            int hashCode = ((this.kind == null ? 0 : this.kind.intValue()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
            int hashCode2 = ((this.flag == null ? 0 : this.flag.hashCode()) + hashCode) * 31;
            int hashCode3 = ((this.name == null ? 0 : this.name.hashCode()) + hashCode2) * 31;
            hashCode2 = ((this.title == null ? 0 : this.title.hashCode()) + hashCode3) * 31;
            if (this.summary != null) {
                i = this.summary.hashCode();
            }
            return hashCode2 + i;
        }
    }

    /**
     * Message holding a mode, a label, an enabled flag and a repeated list of strings. Entry
     * embeds it as field 1.
     */
    public final class Options extends MessageNano {
        public Integer mode = null;
        public String label = null;
        public Boolean enabled = null;
        /**
         * Starts as the library's shared zero-length array rather than null; writeTo and
         * computeSerializedSize treat null and empty alike and write nothing.
         */
        public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;

        public Options() {
            clear();
        }

        public Options clear() {
            this.mode = null;
            this.label = null;
            this.enabled = null;
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mode != null) {
                output.writeInt32(1, this.mode.intValue());
            }
            if (this.label != null) {
                output.writeString(2, this.label);
            }
            if (this.enabled != null) {
                output.writeBool(3, this.enabled.booleanValue());
            }
            // Each non-null string is written as its own field-4 record, one after another. Null
            // elements are dropped, so a parsed copy holds only the non-null strings.
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mode != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.intValue());
            }
            if (this.label != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            }
            if (this.enabled != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled.booleanValue());
            }
            // Returns early when there are no tags; both null and zero length count as none.
            if (this.tags == null || this.tags.length <= 0) {
                return size;
            }
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Field 4 with wire type 2 has tag 34, which fits in one varint byte, so each written
            // element costs one tag byte. For {"a", null, "bc"}, dataSize is 2 + 3 = 5 (a length
            // byte plus UTF-8 bytes), dataCount is 2, and 7 is added.
            return (size + dataSize) + (dataCount * 1);
        }

        @Override
        public Options mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Values 0 through 6 are stored. Any other value is read and discarded,
                        // which keeps the previous mode.
                        int value = input.readInt32();
                        // Only the known modes are kept; other values are skipped.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.mode = Integer.valueOf(value);
                                continue;
                            default:
                                continue;
                        }
                    case 18:
                        this.label = input.readString();
                        // Inside this switch, continue and break both go back to the top of the
                        // while loop, because nothing follows the switch.
                        continue;
                    case 24:
                        this.enabled = Boolean.valueOf(input.readBool());
                        continue;
                    case 34:
                        // Counts the consecutive field-4 records starting here, including the one
                        // whose tag was just read, and leaves the input position unchanged. The
                        // new strings are appended after those already held, so runs separated by
                        // other fields accumulate.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.tags == null ? 0 : this.tags.length;
                        String[] newArray = new String[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }
                        // Reads all but the last string, consuming the tag before each following
                        // one. The last string is read without another readTag, so the outer
                        // loop's readTag sees the next field. Example: 2 existing tags and a run
                        // of 3 give length 5; indices 0-1 are copied, 2 and 3 are read in the
                        // loop, and 4 is read after it.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        this.tags = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            boolean z = true;
            if (o != this) {
                if (!(o instanceof Options)) {
                    z = false;
                } else {
                    Options other = (Options) o;
                    if (this.mode == null) {
                        if (other.mode != null) {
                            return false;
                        }
                    } else if (!this.mode.equals(other.mode)) {
                        return false;
                    }
                    if (this.label == null) {
                        if (other.label != null) {
                            return false;
                        }
                    } else if (!this.label.equals(other.label)) {
                        return false;
                    }
                    if (this.enabled == null) {
                        if (other.enabled != null) {
                            return false;
                        }
                    } else if (!this.enabled.equals(other.enabled)) {
                        return false;
                    }
                    // The tag arrays are compared element by element by InternalNano, after mode,
                    // label and enabled have matched.
                    if (!InternalNano.equals(this.tags, other.tags)) {
                        z = false;
                    }
                }
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i = 0;
            int hashCode = ((this.mode == null ? 0 : this.mode.intValue()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
            int hashCode2 = ((this.label == null ? 0 : this.label.hashCode()) + hashCode) * 31;
            if (this.enabled != null) {
                i = this.enabled.hashCode();
            }
            // Same chained 31-multiplier scheme as Info. The tags array hash comes from
            // InternalNano and is added last without a final multiply.
            return ((hashCode2 + i) * 31) + InternalNano.hashCode(this.tags);
        }
    }

    /**
     * Top-level message: an optional int32 version (field 1) and two repeated nested lists, groups
     * (field 2) and records (field 3).
     */
    public final class Batch extends MessageNano {
        /**
         * Holds the single zero-length array returned by emptyArray. It is volatile so that a
         * thread seeing it non-null also sees the finished array.
         */
        private static volatile Batch[] cache;
        public Group[] groups;
        public Integer version;
        public Record[] records;

        // Shared empty array, created lazily.
        public static Batch[] emptyArray() {
            // Double-checked locking: the unlocked read avoids the shared lock after the first
            // call, and the second check inside the lock keeps two racing threads from each
            // creating an array.
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Batch[0];
                    }
                }
            }
            return cache;
        }

        public Batch() {
            clear();
        }

        public Batch clear() {
            this.version = null;
            // Both arrays go back to the shared zero-length instances, so clear allocates nothing
            // and leaves them non-null.
            this.groups = Group.emptyArray();
            this.records = Record.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if (this.version != null) {
                output.writeInt32(1, this.version.intValue());
            }
            // Each non-null group is written as a length-delimited field 2; writeMessage prefixes
            // the group's bytes with its serialized size.
            if (this.groups != null && this.groups.length > 0) {
                for (i = 0; i < this.groups.length; i++) {
                    Group element = this.groups[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.records != null && this.records.length > 0) {
                for (i = 0; i < this.records.length; i++) {
                    Record element2 = this.records[i];
                    if (element2 != null) {
                        output.writeMessage(3, element2);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.version.intValue());
            }
            // Each nested group contributes its own full size plus its tag and length prefix, so
            // this recurses down through Entry, Options and Info.
            if (this.groups != null && this.groups.length > 0) {
                for (int i = 0; i < this.groups.length; i++) {
                    Group element = this.groups[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.records == null || this.records.length <= 0) {
                return size;
            }
            for (int i2 = 0; i2 < this.records.length; i2++) {
                Record element2 = this.records[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element2);
                }
            }
            return size;
        }

        @Override
        public Batch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // version is stored as read, with no range filter, unlike Info.kind and
                        // Options.mode.
                        this.version = Integer.valueOf(input.readInt32());
                        break;
                    case 18:
                        // Same append-by-run scheme as Options.tags, but each slot gets a new
                        // Group. readMessage reads that group's length prefix and parses exactly
                        // that many bytes into it.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.groups == null ? 0 : this.groups.length;
                        Group[] newArray = new Group[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.groups, 0, newArray, 0, i);
                        }
                        // All but the last group are followed by a readTag that consumes the next
                        // field-2 tag. The final group leaves the next tag for the outer loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Group();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Group();
                        input.readMessage(newArray[i]);
                        this.groups = newArray;
                        break;
                    case 26:
                        // Records use the same run-and-append pattern with field 3 (tag 26).
                        int i2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int length = this.records == null ? 0 : this.records.length;
                        Record[] recordArr = new Record[(length + i2)];
                        if (length != 0) {
                            System.arraycopy(this.records, 0, recordArr, 0, length);
                        }
                        while (length < recordArr.length - 1) {
                            recordArr[length] = new Record();
                            input.readMessage(recordArr[length]);
                            input.readTag();
                            length++;
                        }
                        recordArr[length] = new Record();
                        input.readMessage(recordArr[length]);
                        this.records = recordArr;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            boolean z = true;
            if (o != this) {
                if (!(o instanceof Batch)) {
                    z = false;
                } else {
                    Batch other = (Batch) o;
                    if (this.version == null) {
                        if (other.version != null) {
                            return false;
                        }
                    } else if (!this.version.equals(other.version)) {
                        return false;
                    }
                    // Compared in the order version, groups, records; once groups differ, records
                    // are not checked and the result is false.
                    if (!InternalNano.equals(this.groups, other.groups)) {
                        z = false;
                    } else if (!InternalNano.equals(this.records, other.records)) {
                        z = false;
                    }
                }
            }
            return z;
        }

        @Override
        public int hashCode() {
            // Combines the class-name seed, version, the groups array hash and the records array
            // hash, each step multiplying the running value by 31 before adding the next part.
            return (((((this.version == null ? 0 : this.version.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + InternalNano.hashCode(this.groups)) * 31) + InternalNano.hashCode(this.records);
        }
    }

    /**
     * Message joining an Options (field 1), an Info (field 2), a flag (field 3) and a text (field
     * 4). Group holds one of these, and Record holds a list.
     */
    public final class Entry extends MessageNano {
        private static volatile Entry[] cache;
        public Info info = null;
        public Boolean flag = null;
        public Options options = null;
        public String text = null;

        // Shared empty array, created lazily.
        public static Entry[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Entry[0];
                    }
                }
            }
            return cache;
        }

        public Entry() {
            clear();
        }

        public Entry clear() {
            this.options = null;
            this.info = null;
            this.flag = null;
            this.text = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested messages come first as fields 1 and 2, each written with its own size as
            // a length prefix.
            if (this.options != null) {
                output.writeMessage(1, this.options);
            }
            if (this.info != null) {
                output.writeMessage(2, this.info);
            }
            if (this.flag != null) {
                output.writeBool(3, this.flag.booleanValue());
            }
            if (this.text != null) {
                output.writeString(4, this.text);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.options);
            }
            if (this.info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
            }
            if (this.flag != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.flag.booleanValue());
            }
            if (this.text != null) {
                return size + CodedOutputByteBufferNano.computeStringSize(4, this.text);
            }
            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Placing default first changes nothing, because switch matches by value: tags
                    // 10, 18, 24 and 34 still reach their own cases.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 10:
                        // A repeated field 1 merges into the existing Options instead of replacing
                        // it: its scalars are overwritten and its tags array grows.
                        if (this.options == null) {
                            this.options = new Options();
                        }
                        input.readMessage(this.options);
                        break;
                    case 18:
                        // Same rule for Info: later field-2 records merge into the instance
                        // already held.
                        if (this.info == null) {
                            this.info = new Info();
                        }
                        input.readMessage(this.info);
                        break;
                    case 24:
                        this.flag = Boolean.valueOf(input.readBool());
                        break;
                    case 34:
                        this.text = input.readString();
                        break;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            boolean z = true;
            if (o != this) {
                if (!(o instanceof Entry)) {
                    z = false;
                } else {
                    Entry other = (Entry) o;
                    // Nested messages are compared with their own equals, so two entries match
                    // only when their Options and Info match field by field.
                    if (this.options == null) {
                        if (other.options != null) {
                            return false;
                        }
                    } else if (!this.options.equals(other.options)) {
                        return false;
                    }
                    if (this.info == null) {
                        if (other.info != null) {
                            return false;
                        }
                    } else if (!this.info.equals(other.info)) {
                        return false;
                    }
                    if (this.flag == null) {
                        if (other.flag != null) {
                            return false;
                        }
                    } else if (!this.flag.equals(other.flag)) {
                        return false;
                    }
                    if (this.text == null) {
                        if (other.text != null) {
                            z = false;
                        }
                    } else if (!this.text.equals(other.text)) {
                        z = false;
                    }
                }
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Nested messages feed their own hashCode into the chain, so changing a field inside
            // options or info changes this hash.
            int hashCode = ((this.options == null ? 0 : this.options.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
            int hashCode2 = ((this.info == null ? 0 : this.info.hashCode()) + hashCode) * 31;
            hashCode = ((this.flag == null ? 0 : this.flag.hashCode()) + hashCode2) * 31;
            if (this.text != null) {
                i = this.text.hashCode();
            }
            return hashCode + i;
        }
    }

    /**
     * Message with an int32 id (field 1), a string value (field 2) and one nested Entry (field 3).
     * Batch holds a list of them.
     */
    public final class Group extends MessageNano {
        private static volatile Group[] cache;
        public Integer id;
        public Entry entry = null;
        public String value = null;

        // Shared empty array, created lazily.
        public static Group[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Group[0];
                    }
                }
            }
            return cache;
        }

        public Group() {
            clear();
        }

        public Group clear() {
            this.id = null;
            this.value = null;
            this.entry = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != null) {
                output.writeInt32(1, this.id.intValue());
            }
            if (this.value != null) {
                output.writeString(2, this.value);
            }
            // The nested entry goes last, as a length-delimited field 3 prefixed with its computed
            // size.
            if (this.entry != null) {
                output.writeMessage(3, this.entry);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.id.intValue());
            }
            if (this.value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            if (this.entry != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.entry);
            }
            return size;
        }

        @Override
        public Group mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.id = Integer.valueOf(input.readInt32());
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    case 26:
                        // Reusing an existing Entry means several field-3 records in one group
                        // merge into a single entry.
                        if (this.entry == null) {
                            this.entry = new Entry();
                        }
                        input.readMessage(this.entry);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            boolean z = true;
            if (o != this) {
                if (!(o instanceof Group)) {
                    z = false;
                } else {
                    Group other = (Group) o;
                    if (this.id == null) {
                        if (other.id != null) {
                            return false;
                        }
                    } else if (!this.id.equals(other.id)) {
                        return false;
                    }
                    if (this.value == null) {
                        if (other.value != null) {
                            return false;
                        }
                    } else if (!this.value.equals(other.value)) {
                        return false;
                    }
                    if (this.entry == null) {
                        if (other.entry != null) {
                            z = false;
                        }
                    } else if (!this.entry.equals(other.entry)) {
                        z = false;
                    }
                }
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Chained as id, then value, then entry; entry is added last without a final multiply.
            int hashCode = ((this.id == null ? 0 : this.id.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
            hashCode = ((this.value == null ? 0 : this.value.hashCode()) + hashCode) * 31;
            if (this.entry != null) {
                i = this.entry.hashCode();
            }
            return hashCode + i;
        }
    }

    /**
     * Message with an id (1), a text (2), a list of Entry messages (3), an active flag (4) and an
     * Info (5). Batch holds a list of them.
     */
    public final class Record extends MessageNano {
        private static volatile Record[] cache;
        public Boolean active = null;
        /**
         * Starts as Entry's shared zero-length array, and clear resets to that same instance.
         */
        public Entry[] entries = Entry.emptyArray();
        public Info info = null;
        public Integer id;
        public String text;

        // Shared empty array, created lazily.
        public static Record[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Record[0];
                    }
                }
            }
            return cache;
        }

        public Record() {
            clear();
        }

        public Record clear() {
            this.id = null;
            this.text = null;
            this.entries = Entry.emptyArray();
            this.active = null;
            this.info = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != null) {
                output.writeInt32(1, this.id.intValue());
            }
            if (this.text != null) {
                output.writeString(2, this.text);
            }
            // Each non-null entry is written as its own field-3 record; null elements are dropped.
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Entry element = this.entries[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.active != null) {
                output.writeBool(4, this.active.booleanValue());
            }
            if (this.info != null) {
                output.writeMessage(5, this.info);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.id.intValue());
            }
            if (this.text != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Entry element = this.entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.active != null) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.active.booleanValue());
            }
            if (this.info != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(5, this.info);
            }
            return size;
        }

        @Override
        public Record mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.id = Integer.valueOf(input.readInt32());
                        break;
                    case 18:
                        this.text = input.readString();
                        break;
                    case 26:
                        // Appends the run of field-3 entries after those already held. As in
                        // Batch.groups, each entry except the last is followed by a readTag, so
                        // the outer loop reads the next field's tag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.entries == null ? 0 : this.entries.length;
                        Entry[] newArray = new Entry[(i + arrayLength)];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        this.entries = newArray;
                        break;
                    case 32:
                        this.active = Boolean.valueOf(input.readBool());
                        break;
                    case 42:
                        // A repeated field 5 merges into the Info already held rather than
                        // replacing it.
                        if (this.info == null) {
                            this.info = new Info();
                        }
                        input.readMessage(this.info);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            boolean z = true;
            if (o != this) {
                if (!(o instanceof Record)) {
                    z = false;
                } else {
                    Record other = (Record) o;
                    if (this.id == null) {
                        if (other.id != null) {
                            return false;
                        }
                    } else if (!this.id.equals(other.id)) {
                        return false;
                    }
                    if (this.text == null) {
                        if (other.text != null) {
                            return false;
                        }
                    } else if (!this.text.equals(other.text)) {
                        return false;
                    }
                    // active is compared only when the entries match. When they differ, z is
                    // already false, and the info check below can only clear z, so the result
                    // stays false.
                    if (!InternalNano.equals(this.entries, other.entries)) {
                        z = false;
                    } else if (this.active == null) {
                        if (other.active != null) {
                            return false;
                        }
                    } else if (!this.active.equals(other.active)) {
                        return false;
                    }
                    if (this.info == null) {
                        if (other.info != null) {
                            z = false;
                        }
                    } else if (!this.info.equals(other.info)) {
                        z = false;
                    }
                }
            }
            return z;
        }

        @Override
        public int hashCode() {
            int i = 0;
            int hashCode = ((this.id == null ? 0 : this.id.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
            int hashCode2 = ((this.text == null ? 0 : this.text.hashCode()) + hashCode) * 31;
            // The entries array hash is mixed in between text and active, which keeps field-number
            // order. The info hash is added last without a final multiply.
            hashCode = (((hashCode2 + InternalNano.hashCode(this.entries)) * 31) + (this.active == null ? 0 : this.active.hashCode())) * 31;
            if (this.info != null) {
                i = this.info.hashCode();
            }
            return hashCode + i;
        }
    }
}

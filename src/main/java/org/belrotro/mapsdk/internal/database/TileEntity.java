/*
 * Mutable holder for one cached map tile row: tile type, zoom and x/y indices, creation and expiry
 * times, a replace-with-parent flag, an offline marker and the raw tile bytes.
 * BaseMapDataBaseHandler builds one per stored tile and reads one back on load.
 */
package org.belrotro.mapsdk.internal.database;

public class TileEntity {
    private int mType;
    private int mZ;
    private int mX;
    /**
     * BaseMapDataBaseHandler stores the flipped (TMS) row here, not the engine's y. For example,
     * zoom 2 and y 1 give 4 - 1 - 1 = 2.
     */
    private int mY;
    private long mCreateTime;
    /**
     * Absolute epoch milliseconds, set on store as creation time plus the tile's max age. The
     * loader treats 0 as never expiring.
     */
    private long mExpireTime;
    private boolean mReplaceWithParent;
    /**
     * The handler's store path always writes -1 here; on load the value is copied unchanged into
     * TileDataWithState.
     */
    private int mOffline;
    private byte[] mTile;


    public TileEntity(int type, int z, int x, int y, long createTime, long expireTime, boolean replaceWithParent, int offline, byte[] tile) {
        mType = type;
        mZ = z;
        mX = x;
        mY = y;
        mCreateTime = createTime;
        mExpireTime = expireTime;
        mReplaceWithParent = replaceWithParent;
        mOffline = offline;
        mTile = tile;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public int getOffline() {
        return mOffline;
    }

    /**
     * Returns the stored array itself, so in-place changes by the caller, such as the loader's XOR
     * with its key, change this entity's bytes.
     */
    public byte[] getTile() {
        return mTile;
    }

    public int getType() {
        return mType;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getZ() {
        return mZ;
    }

    public boolean isReplaceWithParent() {
        return mReplaceWithParent;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public void setOffline(int offline) {
        mOffline = offline;
    }

    public void setReplaceWithParent(boolean replaceWithParent) {
        mReplaceWithParent = replaceWithParent;
    }

    public void setTile(byte[] tile) {
        mTile = tile;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setX(int x) {
        mX = x;
    }

    public void setY(int y) {
        mY = y;
    }

    public void setZ(int z) {
        mZ = z;
    }
}

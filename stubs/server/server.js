// Stand-in for the event app's backend, which can't be had here: the REST paths under app/<name>
// (JSON, form and multipart bodies), the socket.io 2 events, an S3-style object store and the picture and
// file host that reads it back (/media/, with the seed's pictures in data/media/), one process on
// 127.0.0.1 (port from PORT, default 8765 as in com.torritra.api.ServerSettings). State lives in memory,
// seeded from data/seed.json.
// A part adds its paths in routes/<part>.js, loaded at start:
//   module.exports = ({register, ok, fail, state, hub, util}) => {
//     register('note_list_v2', (req, state) => ok(state.notes.filter(n => n.user === req.user._id)));
//   };
// Seed records for a part's own collections can go in data/<part>.json.
// The handler gets req = {name, body, files, user, event, token} and returns (or resolves to) an
// envelope from ok(data, message) or fail(status, message). Paths need a valid access_token unless
// registered with register(name, handler, true); req.user is then null when nobody is logged in
// ('any': neither the event nor the api_key is checked, req.event may be undefined).
// hub.toUser(userId, event, payload) / hub.toEvent(eventId, event, payload) push socket events.
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');
const Busboy = require('busboy');

// data/seed.json first, then any data/<part>.json a part adds: arrays are appended, objects merged
const state = {};
for (const f of ['seed.json', ...fs.readdirSync(path.join(__dirname, 'data')).filter(f => f.endsWith('.json') && f !== 'seed.json').sort()]) {
    for (const [k, v] of Object.entries(JSON.parse(fs.readFileSync(path.join(__dirname, 'data', f), 'utf8')))) {
        state[k] = Array.isArray(v) ? (state[k] || []).concat(v) : typeof v === 'object' ? Object.assign(state[k] || {}, v) : v;
    }
}
Object.assign(state, {mail: [], sessions: {}, codes: {}, verified: {}, anonymous: {}, objects: {}, uploads: {}, online: {}});
const routes = {};

const util = {
    id: () => crypto.randomBytes(12).toString('hex'),
    hash: pw => crypto.createHash('sha256').update(String(pw)).digest('hex'),
    md5: buf => crypto.createHash('md5').update(buf).digest('hex'),
    event: id => state.events.find(e => e.event_id === String(id)),
    user: id => state.users.find(u => u._id === id || u.user_id === String(id)),
    touch: ev => { ev.updated_at = Date.now(); }, // after a change the state call shows
    // a user as the app's models read it: no secrets
    publicUser: u => { const {password, otp_password, social, consent, ...pub} = u; return pub; },
    // the short user object posts, comments, chats and likes embed (UserId, Sender, Participant...)
    brief: id => { const u = util.user(id) || {}; return {_id: u._id, user_id: u.user_id, firstName: u.firstName, lastName: u.lastName,
        designation: u.designation, organisation_name: u.organisation_name, profilePictures: u.profilePictures}; },
    login(user, body) {
        const token = crypto.randomBytes(24).toString('hex');
        state.sessions[token] = {user: user._id, event_id: user.event_id, device_token: body.device_token || '', created: Date.now()};
        return Object.assign(util.publicUser(user), {accessToken: token});
    },
    // mail/SMS delivery stand-in: the code is printed and kept in an outbox read by GET /mail/<address>
    sendCode(to, purpose) {
        const code = String(crypto.randomInt(1000, 10000));
        state.codes[purpose + ':' + to.toLowerCase()] = {code, expires: Date.now() + 15 * 60000};
        state.mail.push({to: to.toLowerCase(), purpose, code, at: Date.now()});
        console.log(`[code] ${purpose} for ${to}: ${code}`);
        return code;
    },
    checkCode(to, purpose, code, keep) {
        const key = purpose + ':' + String(to).toLowerCase(), c = state.codes[key];
        const good = !!c && c.expires > Date.now() && c.code === String(code);
        if (good && !keep) delete state.codes[key];
        return good;
    },
    saveObject(key, data, type) {
        const etag = util.md5(data);
        state.objects[key.replace(/^\/+/, '')] = {data, type: type || 'application/octet-stream', etag};
        return etag;
    },
};

function envelope(status, message, data) {
    return {status, message, ...(data === undefined ? {} : {data})};
}
const ok = (data, message = 'Success') => envelope(200, message, data);
const fail = (status, message) => envelope(status, message);

function register(name, handler, open) {
    if (routes[name]) throw new Error('path registered twice: ' + name);
    routes[name] = {handler, open};
}

// --- socket.io: the app emits community / disconnect_user / is_typing and listens to the rest ---
const server = http.createServer(handle);
const io = require('socket.io')(server);
const hub = {
    toUser: (uid, ev, data) => io.to('u:' + uid).emit(ev, data),
    toEvent: (eid, ev, data) => io.to('e:' + eid).emit(ev, data),
    isOnline: uid => (state.online[uid] || 0) > 0,
    partners: uid => new Set((state.chats || []).filter(c => (c.users || []).includes(uid)).flatMap(c => c.users).filter(p => p !== uid)),
    // chat partners hear when a user comes or goes; one who comes hears who is there
    announce(uid) {
        const status = hub.isOnline(uid) ? 'YES' : 'NO';
        hub.partners(uid).forEach(p => {
            hub.toUser(p, 'isOnline', {user_id: uid, status});
            if (status === 'YES' && hub.isOnline(p)) hub.toUser(uid, 'isOnline', {user_id: p, status});
        });
    },
};
io.on('connection', socket => {
    const leave = () => {
        if (!socket.uid) return;
        const uid = socket.uid;
        socket.leave('u:' + uid); socket.leave('e:' + socket.eid);
        socket.uid = null;
        state.online[uid] = Math.max(0, (state.online[uid] || 1) - 1);
        hub.announce(uid);
    };
    socket.on('community', data => {
        const d = typeof data === 'string' ? JSON.parse(data) : data || {};
        const s = state.sessions[d.access_token];
        if (!s || s.event_id !== String(d.event_id)) return socket.emit('unauthorized', {message: 'Invalid access token'});
        if (socket.uid === s.user) return;
        leave();
        socket.uid = s.user; socket.eid = s.event_id;
        socket.join('u:' + s.user); socket.join('e:' + s.event_id);
        state.online[s.user] = (state.online[s.user] || 0) + 1;
        hub.announce(s.user);
    });
    socket.on('disconnect_user', leave);
    socket.on('disconnect', leave);
    socket.on('is_typing', data => {
        const d = typeof data === 'string' ? JSON.parse(data) : data || {};
        if (socket.uid && d.target) hub.toUser(d.target, 'is_typing', {...d, target: socket.uid});
    });
});

// --- HTTP ---
function readBody(req) {
    return new Promise((resolve, reject) => {
        const type = req.headers['content-type'] || '';
        if (type.startsWith('multipart/')) {
            const body = {}, files = [];
            const bb = Busboy({headers: req.headers});
            bb.on('field', (k, v) => { body[k] = v; });
            bb.on('file', (field, stream, info) => {
                const chunks = [];
                stream.on('data', c => chunks.push(c));
                stream.on('end', () => files.push({field, filename: info.filename, type: info.mimeType, data: Buffer.concat(chunks)}));
            });
            bb.on('close', () => resolve({body, files}));
            bb.on('error', reject);
            return req.pipe(bb);
        }
        const chunks = [];
        req.on('data', c => chunks.push(c));
        req.on('error', reject);
        req.on('end', () => resolve({raw: Buffer.concat(chunks), type}));
    });
}

function parseFields(raw, type) {
    const text = raw.toString('utf8');
    if (!text) return {};
    if (type.includes('x-www-form-urlencoded')) return Object.fromEntries(new URLSearchParams(text));
    try { return JSON.parse(text); } catch (e) { return Object.fromEntries(new URLSearchParams(text)); }
}

function send(res, code, body, headers = {}) {
    const json = typeof body === 'object' && !Buffer.isBuffer(body);
    res.writeHead(code, {'Content-Type': json ? 'application/json' : 'application/xml', ...headers});
    res.end(json ? JSON.stringify(body) : body);
}

async function handle(req, res) {
    const url = new URL(req.url, 'http://127.0.0.1');
    const m = url.pathname.match(/^(?:\/api\/v1)?\/app\/([A-Za-z0-9_]+)\/?$/);
    try {
        if (url.pathname.startsWith('/mail/')) return send(res, 200, state.mail.filter(x => x.to === decodeURIComponent(url.pathname.slice(6)).toLowerCase()));
        if (url.pathname.startsWith('/media/')) return media(req, res, decodeURIComponent(url.pathname.slice(7)));
        if (!m) return await s3(req, res, url);
        const route = routes[m[1]];
        if (!route) return send(res, 404, fail(404, 'Unknown path ' + m[1]));
        const parsed = await readBody(req);
        const body = Object.assign(Object.fromEntries(url.searchParams), parsed.body || parseFields(parsed.raw, parsed.type));
        const event = util.event(body.event_id);
        if (route.open !== 'any' && !event) return send(res, 200, fail(400, 'Unknown event'));
        if (route.open !== 'any' && body.api_key != null && body.api_key !== event.api_key) return send(res, 200, fail(400, 'Invalid api key'));
        const s = state.sessions[body.access_token];
        const user = s && event && s.event_id === event.event_id ? util.user(s.user) : null;
        if (!user && !route.open) return send(res, 200, fail(401, 'Your session has expired. Please login again.'));
        const out = await route.handler({name: m[1], body, files: parsed.files || [], user, event, token: user ? body.access_token : null}, state);
        if (out && event && out.event_last_updated_at === undefined) out.event_last_updated_at = String(event.updated_at);
        send(res, 200, out);
    } catch (e) {
        console.error(e);
        send(res, 500, fail(500, String(e.message || e)));
    }
}

// --- S3: path-style bucket/key objects, single PUT or multipart upload, served back by GET ---
async function s3(req, res, url) {
    const key = decodeURIComponent(url.pathname.slice(1)), q = url.searchParams;
    if (!key) return send(res, 404, fail(404, 'Not found'));
    if (req.method === 'GET' || req.method === 'HEAD') {
        const o = state.objects[key];
        if (!o) return send(res, 404, '<Error><Code>NoSuchKey</Code></Error>');
        res.writeHead(200, {'Content-Type': o.type, 'Content-Length': o.data.length, ETag: `"${o.etag}"`});
        return res.end(req.method === 'HEAD' ? undefined : o.data);
    }
    if (req.method === 'DELETE') {
        delete state.objects[key]; delete state.uploads[q.get('uploadId')];
        return send(res, 204, '');
    }
    const {raw} = await readBody(req);
    const data = /aws-chunked/.test(req.headers['content-encoding'] || '') || /^STREAMING/.test(req.headers['x-amz-content-sha256'] || '') ? unchunk(raw) : raw;
    if (req.method === 'POST' && q.has('uploads')) {
        const id = util.id();
        state.uploads[id] = {key, type: req.headers['content-type'], parts: {}};
        return send(res, 200, `<InitiateMultipartUploadResult><Bucket>${key.split('/')[0]}</Bucket><Key>${key.split('/').slice(1).join('/')}</Key><UploadId>${id}</UploadId></InitiateMultipartUploadResult>`);
    }
    if (q.has('uploadId')) {
        const up = state.uploads[q.get('uploadId')];
        if (!up) return send(res, 404, '<Error><Code>NoSuchUpload</Code></Error>');
        if (req.method === 'PUT') {
            up.parts[q.get('partNumber')] = data;
            return send(res, 200, '', {ETag: `"${util.md5(data)}"`});
        }
        const all = Buffer.concat(Object.keys(up.parts).sort((a, b) => a - b).map(n => up.parts[n]));
        const etag = util.saveObject(key, all, up.type);
        delete state.uploads[q.get('uploadId')];
        return send(res, 200, `<CompleteMultipartUploadResult><Location>/${key}</Location><Key>${key}</Key><ETag>"${etag}"</ETag></CompleteMultipartUploadResult>`);
    }
    if (req.method !== 'PUT') return send(res, 405, '<Error><Code>MethodNotAllowed</Code></Error>');
    send(res, 200, '', {ETag: `"${util.saveObject(key, data, req.headers['content-type'])}"`});
}

// --- the picture and file host (ServerSettings.MEDIA_URL): GET /media/<path> answers with what the app
// uploaded under that key (through the REST paths, or to S3 in the event's bucket); for a thumbnail or
// sized copy it never uploads (profile/thumb/<name>, gallery/<organiser>/300/<name>) with the original;
// else with the seed's file, data/media/<path> ---
const MEDIA = path.join(__dirname, 'data', 'media');
const TYPES = {'.png': 'image/png', '.jpg': 'image/jpeg', '.pdf': 'application/pdf'};
function media(req, res, key) {
    if (req.method !== 'GET' && req.method !== 'HEAD') return send(res, 405, fail(405, 'Method not allowed'));
    const original = key.replace(/^(\w+)\/(thumb|orignal)\//, '$1/').replace(/^(\w+\/\d+)\/\d+\//, '$1/');
    for (const k of [key, original]) {
        let o = state.objects[k] || state.events.map(ev => state.objects[(ev.aws || {}).awsBucket + '/' + k]).find(Boolean);
        const file = path.join(MEDIA, k);
        if (!o && file.startsWith(MEDIA + path.sep) && fs.existsSync(file) && fs.statSync(file).isFile()) {
            o = {data: fs.readFileSync(file), type: TYPES[path.extname(file).toLowerCase()] || 'application/octet-stream'};
        }
        if (!o) continue;
        res.writeHead(200, {'Content-Type': o.type, 'Content-Length': o.data.length});
        return res.end(req.method === 'HEAD' ? undefined : o.data);
    }
    send(res, 404, fail(404, 'Not found'));
}

// aws-chunked: "<hex size>;chunk-signature=...\r\n<data>\r\n" ... "0;...\r\n\r\n"
function unchunk(buf) {
    const out = [];
    for (let i = 0; i < buf.length;) {
        const eol = buf.indexOf('\r\n', i);
        const size = parseInt(buf.slice(i, eol).toString().split(';')[0], 16);
        if (!size) break;
        out.push(buf.slice(eol + 2, eol + 2 + size));
        i = eol + 2 + size + 2;
    }
    return Buffer.concat(out);
}

for (const f of fs.readdirSync(path.join(__dirname, 'routes')).filter(f => f.endsWith('.js')).sort()) {
    require(path.join(__dirname, 'routes', f))({register, ok, fail, state, hub, util});
}

const port = Number(process.env.PORT || 8765);
server.listen(port, '127.0.0.1', () => console.log(`backend stand-in listening on http://127.0.0.1:${port}/`));

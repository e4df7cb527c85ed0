#!/usr/bin/env python3
"""Stand-in for the app's news server, which can't be had here.

Serves every call the app makes under https://<host>/ws/<call>, computed from a JSON data file
(stubs/news.json is the shipped one) and from what earlier calls changed (votes, removed
favourites, uploaded entries). Any other GET is a file from the data file's folder (the images).
Each reply is {"status", "message", "function_name", "data"} with HTTP 200; a call that names
something that isn't there answers status 404 with a message. An upload that can't be stored
answers HTTP 500.

  python3 stubs/news_server.py stubs/news.json [--port 443] [--uploads DIR]

Uploaded files and their fields are kept under --uploads, one folder per entry. The TLS
certificate is the one scripts/resources.sh makes in target/tls for the five hosts of stubs/hosts.
"""
import argparse
import email.parser
import email.policy
import json
import os
import ssl
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class News:
    def __init__(self, path, uploads):
        with open(path, encoding="utf-8") as f:
            data = json.load(f)
        self.folder = os.path.dirname(os.path.abspath(path))
        self.uploads = uploads
        self.categories = data["categories"]
        self.bulletin = data["bulletin"]
        self.news = data["news"]
        self.polls = data["polls"]
        self.favourites = data["favourites"]
        self.entries = len(os.listdir(uploads))
        self.lock = threading.Lock()

    def in_category(self, slug, videos_only=False):
        return [n for n in self.news if n["news_related_to"] == slug and (n["news_video_url"] or not videos_only)]

    def find_news(self, news_id):
        return next((n for n in self.news if n["news_id"] == news_id), None)

    def poll_for(self, poll, device):
        votes = list(poll["votes"].values())
        return {"poll_id": poll["poll_id"], "news_title": poll["news_title"], "created_at": poll["created_at"],
                "total_upvote": str(votes.count("1")), "total_downvote": str(votes.count("0")),
                "poll_status": int(poll["votes"].get(device, 2))}

    # Each call answers (status, message, data).
    def get_all_category(self, p):
        return 200, "Categories", self.categories

    def get_all_news(self, p):
        data = {"bulletin": self.bulletin, "home_news_data": self.news,
                "recent_video": [n for n in self.news if n["news_video_url"]]}
        for c in self.categories:
            data[c["category_slug"]] = self.in_category(c["category_slug"])
        return 200, "News", data

    def all_video_news(self, p):
        return 200, "Video news", {c["category_slug"]: self.in_category(c["category_slug"], True)
                                   for c in self.categories}

    def get_news_by_category(self, p):
        slug = p.get("category_slug")
        if not any(c["category_slug"] == slug for c in self.categories):
            return 404, "No such category", []
        return 200, "News of the category", self.in_category(slug)

    def get_news_detail(self, p):
        news = self.find_news(p.get("news_id"))
        return (200, "News detail", news) if news else (404, "No such news", {})

    def all_poll(self, p):
        if not p.get("device_token"):
            return 404, "No such device", []
        return 200, "Polls", [self.poll_for(poll, p["device_token"]) for poll in self.polls]

    def vote(self, p):
        poll = next((poll for poll in self.polls if poll["poll_id"] == p.get("poll_id")), None)
        if poll is None or p.get("vote") not in ("0", "1") or not p.get("device_token"):
            return 404, "No such poll or vote", {}
        poll["votes"][p["device_token"]] = p["vote"]
        return 200, "Vote saved", self.poll_for(poll, p["device_token"])

    def get_favourite(self, p):
        ids = self.favourites.get(p.get("device_token", ""), [])
        return 200, "Favourites", [n for n in map(self.find_news, ids) if n]

    def remove_favourite(self, p):
        ids = self.favourites.get(p.get("device_token", ""), [])
        if p.get("news_id") not in ids:
            return 404, "This news is not in your favourites", {}
        ids.remove(p["news_id"])
        return 200, "Removed from favourites", {}

    def add_otp(self, p, files=()):
        if not files:
            return 400, "No file received", {}
        self.entries += 1
        entry = os.path.join(self.uploads, "entry%d" % self.entries)
        os.makedirs(entry)
        for field, name, content in files:
            with open(os.path.join(entry, os.path.basename(name)), "wb") as f:
                f.write(content)
        with open(os.path.join(entry, "fields.json"), "w", encoding="utf-8") as f:
            json.dump(dict(p, files=[[field, os.path.basename(name)] for field, name, _ in files]), f)
        return 200, "Your news has been sent", {"entry": self.entries}

    extra_otp = add_otp


class Handler(BaseHTTPRequestHandler):
    news = None

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        if url.path.startswith("/ws/"):
            return self.call(url.path[4:], dict(urllib.parse.parse_qsl(url.query)), [])
        path = os.path.normpath(os.path.join(self.news.folder, urllib.parse.unquote(url.path).lstrip("/")))
        if not path.startswith(self.news.folder + os.sep) or not os.path.isfile(path):
            return self.reply(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            self.reply(200, f.read(), "image/png" if path.endswith(".png") else "application/octet-stream")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        kind = self.headers.get("Content-Type", "")
        params, files = {}, []
        if kind.startswith("multipart/"):
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + kind.encode() + b"\r\n\r\n" + body)
            for part in message.iter_parts():
                name = part.get_param("name", header="content-disposition")
                if part.get_filename() is not None:
                    files.append((name, part.get_filename(), part.get_payload(decode=True)))
                else:
                    params[name] = part.get_payload(decode=True).decode("utf-8")
        elif kind.startswith("application/json"):
            params = json.loads(body or b"{}")
        else:
            params = dict(urllib.parse.parse_qsl(body.decode("utf-8")))
        self.call(urllib.parse.urlsplit(self.path).path[4:], params, files)

    def call(self, name, params, files):
        handler = getattr(self.news, name, None) if name in CALLS else None
        with self.news.lock:
            try:
                if handler is None:
                    status, message, data = 404, "Unknown call", {}
                elif name in ("add_otp", "extra_otp"):
                    status, message, data = handler(params, files)
                else:
                    status, message, data = handler(params)
            except OSError:
                # An upload that can't be stored fails as a server does, with HTTP 500.
                return self.reply(500, b"Internal server error", "text/plain")
        reply = {"status": status, "message": message, "function_name": name, "data": data}
        self.reply(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def reply(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


CALLS = {"get_all_category", "get_all_news", "all_video_news", "get_news_by_category", "get_news_detail",
         "all_poll", "vote", "get_favourite", "remove_favourite", "add_otp", "extra_otp"}


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("data")
    parser.add_argument("--port", type=int, default=443)
    parser.add_argument("--uploads", default=os.path.join(HERE, "..", "target", "uploads"))
    parser.add_argument("--tls", default=os.path.join(HERE, "..", "target", "tls"))
    args = parser.parse_args()
    os.makedirs(args.uploads, exist_ok=True)
    Handler.news = News(args.data, os.path.abspath(args.uploads))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(args.tls, "cert.pem"), os.path.join(args.tls, "key.pem"))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print("news server on https://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
